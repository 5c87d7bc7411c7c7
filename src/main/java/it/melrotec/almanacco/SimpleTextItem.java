/*
 * Month item whose description is the row's description column, used unchanged.
 */
package it.melrotec.almanacco;

public class SimpleTextItem extends MonthItem {
		
	SimpleTextItem(CalendarEntry dod, int category, String title) {
		super(dod, category, title);
	}

	@Override
	protected String buildDescription() {
		return cursor.getString(colDescription);
	}

}
