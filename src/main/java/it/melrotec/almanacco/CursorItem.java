/*
 * Holds a text row backed by one database entry for its category and dayCount, a value taken from
 * DailyCounter at construction. load queries the helper and copies soggetto, descrizione and extra
 * from the first row. release closes the cursor. buildHtml shows the subject in bold colour
 * followed by the description, and extra becomes the tag value. Callers call load before reading
 * the fields and release afterwards.
 */
package it.melrotec.almanacco;

import android.content.Context;
import android.database.Cursor;

public class CursorItem extends TextItem {

	int dayCount;
	Cursor cursor;
	String subject;
	String description;
	String extra;

	CursorItem(CalendarEntry calendarEntry, int category, Context context,
			String title) {
		data = calendarEntry;
		this.category = category;
		dayCount = DailyCounter.getCount(context);
		this.title = title;
	}

	@Override
	protected String buildHtml() {
		return formatBody(subject, description).toString();
	}

	@Override
	protected String getTagValue() {
		return extra;
	}

	public void load() {
		cursor = MyApp.getHelper().queryEntry(category, dayCount);
		// With no matching row, the fields keep their previous values, which are null before any
		// load.
		if (cursor.moveToFirst()) {
			subject = cursor.getString(cursor.getColumnIndex("soggetto"));
			description = cursor.getString(cursor
					.getColumnIndex("descrizione"));
			extra = cursor.getString(cursor.getColumnIndex("extra"));
		}
	}

	public void release() {
		if (cursor != null) {
			cursor.close();
			cursor = null;
		}
	}

	protected StringBuilder formatBody(String subject, String description) {
		StringBuilder buffer = new StringBuilder();
		buffer.append(MyApp.colorTag("0099CC")).append("<b>").append(subject)
				.append("</b></font> ");
		buffer.append(description);
		return buffer;
	}

	/**
	 * A nonzero offset gives span 0. Otherwise the span is the count that countProg returns for
	 * this category and day.
	 */
	@Override
	public int getSpan() {
		return data.offset != 0 ? 0 : MyApp.getHelper().countProg(category,
				dayCount);
	}

}
