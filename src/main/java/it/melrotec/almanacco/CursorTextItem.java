/*
 * Base for text items that load the subject, description and extra columns for the item's category
 * and day label. The cursor stays open until release. The span is the number of rows that match.
 */
package it.melrotec.almanacco;

import android.database.Cursor;

public abstract class CursorTextItem extends TextItem {

	Cursor cursor;
	String subject;
	String description;
	String extra;
	
	@Override
	protected String getTagValue() {
		// The extra column text becomes the tag of the bound view.
		return extra;
	}
	
	@Override
	public void load() {
		// Reads only the first row for this day and label; with no row the texts are empty.
		cursor = MyApp.getHelper().queryDay(category, data.label);
		if (!cursor.moveToFirst()) {
			subject = description = extra = "";
			return;
		}
		int col = cursor.getColumnIndex("soggetto");
		subject = cursor.getString(col);
		col = cursor.getColumnIndex("descrizione");
		description = cursor.getString(col);
		col = cursor.getColumnIndex("extra");
		extra = cursor.getString(col);
	}
	
	@Override
	public void release() {
		if (cursor != null) {
			cursor.close();
			cursor = null;
		}
	}
	
	@Override
	public int getSpan() {
		return MyApp.getHelper().countDay(category, data.label);
	}

}
