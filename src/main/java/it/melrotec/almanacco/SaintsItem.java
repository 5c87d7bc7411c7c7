/*
 * Shows the saints of a day from category 31 rows, or tomorrow's feast when built with the
 * tomorrow flag, using the cursor loading of CursorTextItem.
 */
package it.melrotec.almanacco;

import android.view.View;

public class SaintsItem extends CursorTextItem {

	boolean isTomorrow;
	
	SaintsItem(CalendarEntry dod, boolean tomorrow) {
		data = dod;
		category = 31;
		isTomorrow = tomorrow;
		title = tomorrow ? "Domani si festeggia" : "Santi del Giorno";
	}

	@Override
	public String getViewText(View v) {
		StringBuilder sb = new StringBuilder();
		
		// Opens and closes its own cursor, so the shared text does not depend on an earlier load.
		load();
		String ddMM = AppHelpers.formatDayMonth(data.date);
		if (!isTomorrow) {
			sb.append("Santi del ").append(ddMM);
		}
		else {
			sb.append("Domani ").append(ddMM).append(" si festeggia");
		}
		sb.append(": ").append(stripHtml(subject));
		
		if (!isTomorrow) {
			sb.append(". ").append(stripHtml(description));
		}
		release();
		return sb.toString();
	}

	@Override
	protected String buildHtml() {
		// The description is split on '|' into a bold heading, a line and a paragraph, and the
		// paragraph is dropped for tomorrow. Example: "A|B|C" gives <b>A</b><br>B<br><br>C.
		String[] sp = description.split("\\|");
		String in_giorno = sp[0];
		String l1 = sp.length >= 2 ? sp[1] : "";
		String l2 = sp.length >= 3 ? sp[2] : "";
		
		StringBuilder sb = new StringBuilder();
		sb.append("<b>").append(in_giorno).append("</b>");
		if (!l1.equals("")) {
			sb.append("<br>").append(l1);
		}
		if (!l2.equals("") && !isTomorrow) {
			sb.append("<br><br>");
			sb.append(l2);
		}
		return sb.toString();
	}
	
	@Override
	public int getSpan() {
		// The tomorrow variant counts only at offset 1. Otherwise the span is the number of
		// matching rows.
		return isTomorrow && data.offset != 1 ? 0 : MyApp.getHelper().countDay(category, data.label);
	}

}
