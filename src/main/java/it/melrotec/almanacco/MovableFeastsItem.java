/*
 * Builds a side-image row listing the year's movable feasts. getMessage starts at 1 January and
 * stops if Feasts.isGregorian rejects that date. It moves to Easter with Feasts.nextFeast and then
 * derives Carnival and the later feasts by day offsets. A Ramadan range is added for the years in
 * its table. alternate chooses which image is shown.
 */
package it.melrotec.almanacco;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import it.melrotec.feast.Feasts;

import java.util.Calendar;

public class MovableFeastsItem extends SideImageItem {
	final int year;
	private final boolean alternate;

	MovableFeastsItem(CalendarEntry calendarEntry, boolean alternate) {
		super(calendarEntry);
		this.year = calendarEntry.date.get(Calendar.YEAR);
		this.alternate = alternate;
		title = "Feste Mobili " + year;
	}

	@Override
	public String getViewText(View view) {
		return getTitle() + " - "
				+ ((TextView) view).getText().toString().replace("\n", "; ");
	}

	protected String getMessage() {
		Calendar calendar = Calendar.getInstance();
		calendar.set(year, Calendar.JANUARY, 1);
		if (!Feasts.isGregorian(calendar))
			return "Festività " + year + " non calcolabili!";

		Feasts.nextFeast(calendar, 2);// easter
		String easter = AppHelpers.formatDayMonth(calendar);

		// Goes 47 days back to Carnival and then returns to Easter. Example: Easter on 20 April
		// gives Carnival on 4 March.
		calendar.add(Calendar.DATE, -47);
		String carnival = AppHelpers.formatDayMonth(calendar);

		calendar.add(Calendar.DATE, 47);
		StringBuilder buffer = new StringBuilder();
		buffer.append("Carnevale: ").append(carnival).append("<br>");

		buffer.append("Pasqua: ").append(easter);
		// The offsets add up on the same calendar, so their order matters. This gives Ascension at
		// Easter+42, Pentecost at +49, Trinity at +56 and Corpus Domini at +63. Example: Easter on
		// 20 April puts Ascension on 1 June.
		appendFeast(buffer, calendar, "Ascensione", 42);
		appendFeast(buffer, calendar, "Pentecoste", 7);
		appendFeast(buffer, calendar, "SS. Trinità", 7);
		appendFeast(buffer, calendar, "Corpus Domini", 7);

		buffer.append(getRamadanRange(year));
		return buffer.toString();
	}

	private void appendFeast(StringBuilder buffer, Calendar calendar,
			String name, int offset) {
		calendar.add(Calendar.DATE, offset);
		buffer.append("<br>").append(name).append(": ")
				.append(AppHelpers.formatDayMonth(calendar));
	}

	protected void styleImage(ImageView imageView) {
		imageView.setImageResource(alternate ? R.drawable.pasqua2
				: R.drawable.pasqua);
	}

	/**
	 * Only the years listed in the switch have a range. Every other year gives an empty string, so
	 * nothing is appended.
	 */
	private String getRamadanRange(int year) {
		String range;
		switch (year) {
		case 2012:
			range = "20 luglio al 18 agosto";
			break;
		case 2013:
			range = "9 luglio al 7 agosto";
			break;
		case 2014:
			range = "28 giugno al 27 luglio";
			break;
		case 2015:
			range = "18 giugno al 16 luglio";
			break;
		case 2016:
			range = "6 giugno al 5 luglio";
			break;
		case 2017:
			range = "27 maggio al 25 giugno";
			break;
		default:
			range = null;
			break;
		}
		return range == null ? "" : "<br>Ramadan (calendario musulmano): dal "
				+ range;
	}
}
