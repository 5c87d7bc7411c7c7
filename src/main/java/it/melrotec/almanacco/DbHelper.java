/*
 * SQLite helper for the "dbase" database. onCreate builds the accadde entries table, a status
 * table and indexes on the filtered columns, then clears DbManager.loaded so the data is loaded
 * again. onUpgrade drops both tables and rebuilds them, so every upgrade discards all stored rows.
 */
package it.melrotec.almanacco;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

class DbHelper extends SQLiteOpenHelper {

	final DbManager dbm;
	
	DbHelper(DbManager dbm, Context context) {
		// Raising 114 makes existing installs run onUpgrade on next open; VersionPrefs checks the
		// same number.
		super(context, "dbase", null, 114);
		this.dbm = dbm;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		final String query = 
					"create table accadde (_id integer primary key, cat integer not null, anno text, giorno text, " +
					"soggetto text, descrizione text, extra text, immagine text, imgdesc text, voceid text, " +
					"prog integer, isday integer);";
		db.execSQL(query);
		
		// Tabella di stato
		final String query2 = 
					"create table if not exists status (_id integer primary key, giorno text, updated text);";
		// status uses "if not exists" but accadde does not, so onCreate on a database still
		// holding accadde would fail; onUpgrade drops both tables first.
		db.execSQL(query2);
		
		// Indici
		db.execSQL("create index cat_idx ON accadde (cat);");
		db.execSQL("create index anno_idx ON accadde (anno);");
		db.execSQL("create index giorno_idx ON accadde (giorno);");
		db.execSQL("create index prog_idx ON accadde (prog);");
		db.execSQL("create index isday_idx ON accadde (isday);");
		db.execSQL("create index sgiorno_idx ON status (giorno);");
		
		// loaded is a static flag on DbManager, so a freshly created or rebuilt database marks its
		// data as not yet loaded.
		DbManager.loaded = false;
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		Log.w("DBManager", "Upgrading database from version " + oldVersion + " to " + newVersion
				+ ", which will destroy all old data");
		// Whatever the old version, both tables are dropped before onCreate recreates them.
		db.execSQL("DROP TABLE IF EXISTS accadde");
		db.execSQL("DROP TABLE IF EXISTS status");
		onCreate(db);
	}	
	
}
