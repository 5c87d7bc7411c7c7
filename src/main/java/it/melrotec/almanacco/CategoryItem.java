/*
 * Entry item whose table name is the prefix given at construction, and whose shared text starts
 * with the title and the entry's day and month.
 */
package it.melrotec.almanacco;

import android.view.View;
import android.widget.TextView;

public class CategoryItem extends EntryItem {

	private final String prefix;
	
	public CategoryItem(CalendarEntry dod, int category, String title, String prefix) {						
		super(dod, category, title, false);
		this.prefix = prefix;
	}

	@Override
	public String getTableName() {
		return prefix;
	}

	@Override
	public String getViewText(View v) {
		return title + ", " + AppHelpers.formatDayMonth(data.date) + " - " + ((TextView) v).getText().toString();
	}

}
