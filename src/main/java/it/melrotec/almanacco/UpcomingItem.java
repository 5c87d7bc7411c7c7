/*
 * Counts only at offset 0. It lists upcoming names after the day label: up to 8 births (category
 * 1), 5 events (category 2) and 5 word origins (category 21), joined with "; ".
 */
package it.melrotec.almanacco;

import android.database.Cursor;
import android.view.View;
import android.widget.TextView;

public class UpcomingItem extends TextItem {

	
	UpcomingItem(CalendarEntry data) {
		this.data = data;
		title = "Nei Prossimi Giorni";
		category = 114;
	}

	@Override
	protected String buildHtml() {
		StringBuilder sb = new StringBuilder();

		int n = 8;
		sb.append("Ricorderemo la <b>nascita</b> di: ");
		appendNames(sb, n, 1, data.label);
		sb.append(".");
		
		n = 5;
		sb.append("<br>Parleremo dei seguenti <b>eventi</b>: ");
		appendNames(sb, n, 2, data.label);
		sb.append(".");
		
		n = 5;
		sb.append("<br>Scopriremo l'<b>origine</b> delle seguenti parole e modi di dire: ");
		appendNames(sb, n, 21, data.label);
		sb.append(".");
	
		return sb.toString();
	}

	private void appendNames(StringBuilder sb, int n, int cat, String label) {
		Cursor c = MyApp.getHelper().queryUpcoming(cat, label);
		int col = c.getColumnIndex("soggetto");
		c.moveToFirst();
		// Fewer rows give a shorter list. Example: with a December label, 3 rows left and n = 5,
		// the list takes those 3 and then the first 2 rows of January up to 0131.
		for (int i = 0; i < n; i++) {
			if (c.isAfterLast()) {
				// se sono a dicembre proseguo con gennaio
				if ("12".equals(label.substring(0, 2))) {
					c.close();
					c = MyApp.getHelper().queryRange(cat, MyApp.newYearCode(), "0131");
					c.moveToFirst();
					// January is read once: when it runs out too, the loop ends below.
					label = MyApp.newYearCode();
				}
				// cmq se non trovo più un azz esco
				if (c.isAfterLast()) {
					break;
				}
			}
			if (i > 0) {
				sb.append("; ");
			}
			sb.append(c.getString(col));
			c.moveToNext();
		}
		c.close();
	}

	@Override
	public int getSpan() {
		return data.offset == 0 ? 1 : 0;
	}

	@Override
	public String getViewText(View v) {
		return "Almanacco nei Prossimi Giorni - " + ((TextView) v).getText().toString();
	}

}
