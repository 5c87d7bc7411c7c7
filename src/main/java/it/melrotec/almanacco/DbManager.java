/*
 * Wraps the SQLite database of the almanac: the "accadde" table of entries by category, giorno
 * (MMdd) and prog, and the "status" table of the update stamp for each giorno. It can load the
 * bundled asset file when the database is first opened, and it downloads single days. Both paths
 * parse the same tab-separated format through importRecords, and downloadDay wraps that import in
 * a transaction that also deletes the day's old rows.
 */
package it.melrotec.almanacco;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.provider.BaseColumns;
import android.util.Log;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class DbManager
{
	public static final String[] ALMANAC_COLUMNS = new String[]{
		BaseColumns._ID,
		"cat",
		"anno",
		"giorno",
		"soggetto",
		"descrizione",
		"extra",
		"immagine",
		"imgdesc",
		"voceid",
		"prog",
		"isday",
	};
	public static final String[] STATUS_COLUMNS = new String[]{
		BaseColumns._ID,
		"giorno",
		"updated",
	};
			
	/**
	 * The flag is set true just before the helper opens the database and checked right after it,
	 * so the asset import runs only if the flag is cleared during getWritableDatabase.
	 */
	static boolean loaded = true;

	private SQLiteDatabase database;
	private DbHelper helper;

	public boolean isOpen()
	{
		// Callers check this before writing, because the shared manager may have been closed
		// meanwhile.
		return this.database  != null && this.database.isOpen();
	}

	public DbManager open(Context ctx)
	{
		loaded = true;

		this.helper = new DbHelper(this, ctx);
		this.database = this.helper.getWritableDatabase();

		if (!loaded) {
			loadAssetData(ctx);
		}
		return this;
	}

	public void close()
	{
		this.helper.close();
	}

	public long insertRecord(ContentValues values)
	{
		return database.insert("accadde", null, values);
	}

	public Cursor queryEntry(int cat, int prog)
	{
		return queryEntryColumns(cat, prog, ALMANAC_COLUMNS);
	}

	public Cursor queryEntryColumns(int cat, int prog, String[] columns)
	{
		return this.database.query(
			"accadde", // table
			columns, // columns
			"cat=? and prog=?", //selection
			new String[]{Integer.toString(cat), Integer.toString(prog)}, // selection args
			null, // group by, 
			null, // having
			null // order by
		);
	}

	public Cursor queryDay(int cat, String mdDate)
	{
		return queryDayColumns(cat, mdDate, ALMANAC_COLUMNS);
	}

	public Cursor queryImage(int cat, String mdDate)
	{
		return queryDayColumns(cat, mdDate, new String[]{"immagine"});
	}

	public Cursor queryUpcoming(int cat, String giorno)
	{
		return queryRange(cat, giorno, null);
	}

	public Cursor queryRange(int cat, String from, String to)
	{
		return database.query(
			"accadde", // table
			new String[]{"soggetto"},
			"cat=? and giorno>" + (to == null ? "?" : "? and giorno<?"),
			to == null ? new String[]{Integer.toString(cat), from} : new String[]{Integer.toString(cat), from, to}, // selection args
			null, // group by,
			null, // having
			"giorno" // order by
		);
	}

	public Cursor queryDayColumns(int cat, String mdDate, String[] columns)
	{
		return this.database.query(
			"accadde", // table
			columns, // columns
			"cat=? and giorno=?", //selection
			new String[]{Integer.toString(cat), mdDate}, // selection args
			null, // group by,
			null, // having
			"prog" // order by
		);
	}

	int deleteEntries(String where, String... params)
	{
		return deleteRows("accadde", where, params);
	}
	int deleteStatus(String where, String... params)
	{
		return deleteRows("status", where, params);
	}
	private int deleteRows(String table, String where, String... params)
	{
		// A null where returns 0 instead of reaching SQLiteDatabase.delete, which would delete
		// every row.
		return where == null
			? 0
			: database.delete(table, where, params)
		;
	}
	
	public long saveStatus(String pk, String updated)
	{
		long result = -1;

		final ContentValues values = new ContentValues();
		values.put("giorno", pk);
		values.put("updated", updated);

		if (!isOpen()) return result;

		// Delete and insert run in one transaction, so each giorno keeps one status row; the
		// result is -1 when the database is closed, when the insert fails or when the database
		// throws IllegalStateException.
		database.beginTransaction();

		try {
			deleteStatus("giorno=?", pk);
			result = database.insert("status", null, values);
			database.setTransactionSuccessful();
		} catch (IllegalStateException exc) {
			// database non disponibile
		} finally {
			database.endTransaction();
		}
		return result;
	}

	public String getStatusUpdated(String pk)
	{
		String result = null;
		Cursor cur = database.query(
			true,		// distinct
			"status",	// table
			null,		// columns
			"giorno=?",	// selection
			new String[]{pk},// selection args
			null,		// group by,
			null,		// having
			null,		// order by
			null		// limit
		);

		// Returns null when no status row exists for the key, which the sync loader treats as
		// never loaded.
		if (cur != null && cur.moveToFirst()) {
			result = cur.getString(cur.getColumnIndex("updated"));
		}
		cur.close();
		return result;
	}

	public int countDay(int cat, String mdDate)
	{
		return countRows(" WHERE cat=? and giorno=?", new String[]{Integer.toString(cat), mdDate});
	}
	public int countProg(int cat, int prog)
	{
		return countRows(" WHERE cat=? and prog=?", new String[]{Integer.toString(cat), Integer.toString(prog)});
	}
	public int countRows(String where, String[] args)
	{
		int result = 0;
		Cursor cur = null;
		try
		{
			// where is appended as is, so it must start with a space as countDay and countProg do;
			// any error is printed and the count becomes 0.
			cur = database.rawQuery("select count(*) from accadde" + where, args);
			if (cur.moveToFirst()) result = cur.getInt(0);
		}
		catch (Exception exc) { exc.printStackTrace(); }
		finally {
			if (cur != null) cur.close();
		}
		return result;
	}


	private void loadAssetData(Context ctx)
	{
		try {
			Log.d("DBManager", "Loading dati almanacco...");
			final InputStream in = ctx.getResources().getAssets().open("almanacco.tab");
			importRecords(ctx, in);
			in.close();
		} catch (IOException exc) { exc.printStackTrace(); }
	}

	private void importRecords(Context ctx, InputStream in)	
	{
		try {
			final BufferedReader reader = new BufferedReader(new InputStreamReader(in));
			String line;
			database.beginTransaction();
			String[] tokens;
			// A single ContentValues is reused; every row sets all ten keys, so no value from an
			// earlier line is carried over.
			ContentValues values = new ContentValues();
			while ((line = reader.readLine()) != null) {
				// Each line needs at least ten tab-separated fields; a shorter line or a
				// non-numeric cat or prog throws and ends the import without marking it
				// successful.
				tokens = line.split("\t");
				values.put("cat", Integer.valueOf(tokens[0]));
				values.put("anno", tokens[1]);
				String giorno = tokens[2];
				values.put("giorno", giorno);
				values.put("soggetto", tokens[3]);
				values.put("descrizione", tokens[4]);
				values.put("extra", tokens[5]);
				values.put("immagine", tokens[6]);
				values.put("imgdesc", tokens[7]);
				values.put("voceid", tokens[8]);
				values.put("prog", Integer.valueOf(tokens[9]));
				// isday is true only for four-character giorno values such as "0315", the
				// day-keyed rows that the purge removes.
				values.put("isday", giorno.length() == 4);
				this.insertRecord(values);
			}
			reader.close();
			new VersionPrefs(ctx).setVersion(114);
			database.setTransactionSuccessful();
		} catch (IOException exc) {
			exc.printStackTrace();
		} finally {
			database.endTransaction();
		}
	}

	public static void initLoader(android.support.v4.app.FragmentActivity fa)
	{
		// The activity must implement LoaderCallbacks, because of the cast; forceLoad starts the
		// load even if loader 2 already holds a result.
		fa.getSupportLoaderManager().initLoader(2, null, (android.support.v4.app.LoaderManager.LoaderCallbacks)fa).forceLoad();
	}

	///////// operazioni rapide
	public static boolean downloadDay(Context ctx, String pk)
	{
		boolean result = true;
		try {
			final DbManager mgr = MyApp.getHelper();
			final String baseUrl = "http://data.example/almanacco/dati/";
			final byte[] day = FileFetcher.fetchFile(baseUrl + pk, true);
			if (day == null) result = false;
			else {
				// One transaction with the import, so a failed import keeps the old entries.
				mgr.database.beginTransaction();
				try {
					mgr.deleteEntries("giorno=?", pk);
					final InputStream in = new ByteArrayInputStream(day);
					mgr.importRecords(ctx, in);
					mgr.database.setTransactionSuccessful();
				} finally {
					mgr.database.endTransaction();
				}
			}
		} catch (Exception exc) {
			exc.printStackTrace();
			// Any failure, including a null download, is reported as false so the caller does not
			// save a new status stamp.
			result = false;
		}
		return result;
	}

	public static boolean hasNoEntries(String pk)
	{
		return MyApp.getHelper().countDay(31, pk) == 0;
	}

}
