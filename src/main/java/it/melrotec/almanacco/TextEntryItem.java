/*
 * Reads the first row for its category and day into subject, description and extra. It renders
 * them as a blue bold subject, a colon and the description, with extra as the tag value. load
 * opens the cursor that release closes, and the fields stay set after release.
 */
package it.melrotec.almanacco;

import android.database.Cursor;

/** Mostra una descrizione */
public class TextEntryItem extends TextItem {
	String subject;
	String description;
	String extra;
	Cursor cursor;

	TextEntryItem(CalendarEntry data, int category, String title) {
		this.data = data;
		this.category = category;
		this.title = title;
	}

	@Override
	protected String buildHtml() {
		return appendEntry(subject, description).toString();
	}

	@Override
	protected String getTagValue() {
		return extra;
	}

	@Override
	public void load() {
		cursor = MyApp.getHelper().queryDay(category, data.label);
		cursor.moveToFirst();
		subject = cursor.getString(cursor.getColumnIndex("soggetto"));
		description = cursor.getString(cursor.getColumnIndex("descrizione"));
		extra = cursor.getString(cursor.getColumnIndex("extra"));
	}

	@Override
	public void release() {
		if (cursor != null) {
			cursor.close();
			cursor = null;
		}
	}

	protected StringBuilder appendEntry(String subject, String description) {
		StringBuilder b = new StringBuilder();
		// Example: subject "S" and description "D" give the colour tag, then "<b>S</b></font>: D".
		b.append(MyApp.colorTag("0099CC")).append("<b>").append(subject)
				.append("</b></font>").append(": ");
		b.append(description);
		return b;
	}

	@Override
	public int getSpan() {
		return MyApp.getHelper().countDay(category, data.label);
	}
}
