/*
 * Produces a text row giving the daylight-saving start and end dates for the entry's year.
 * buildHtml asks getDstDate for March and October. getDstDate begins at day 1 of the following
 * month and lets Feasts.moveToWeekday step to a Sunday in direction -1.
 */
package it.melrotec.almanacco;

import android.view.View;
import android.widget.TextView;

import it.melrotec.feast.Feasts;

import java.util.Calendar;

public class DaylightSavingItem extends TextItem {
	final int year;

	DaylightSavingItem(CalendarEntry calendarEntry) {
		data = calendarEntry;
		this.year = calendarEntry.date.get(Calendar.YEAR);
		title = "L'ora legale";
	}

	@Override
	public String getViewText(View view) {
		return getTitle() + " " + year + " - "
				+ ((TextView) view).getText().toString().replace("\n", "; ");
	}

	@Override
	protected String buildHtml() {

		CharSequence starting = getDstDate(Calendar.MARCH);
		CharSequence ending = getDstDate(Calendar.OCTOBER);

		StringBuilder buffer = new StringBuilder();
		buffer.append("L'ora legale inizia l'ultima domenica di marzo e termina l'ultima domenica di ottobre.<br>");
		buffer.append("<b>Inizio:</b> ").append(starting).append("; ");
		buffer.append("<b>Fine:</b> ").append(ending);
		return buffer.toString();
	}

	CharSequence getDstDate(int month) {
		Calendar calendar = Calendar.getInstance();
		// Calendar months are zero-based, so month + 1 is the next month. MARCH gives 1 April and
		// OCTOBER gives 1 November.
		calendar.set(year, month + 1, 1);
		Feasts.moveToWeekday(calendar, Calendar.SUNDAY, -1);
		return AppHelpers.formatDayMonth(calendar);
	}
}
