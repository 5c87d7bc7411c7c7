/*
 * Builds a side-image row describing a year. It gives the day count from the Gregorian leap rule,
 * the year in Roman numerals, the weekday of 1 January and the Chinese zodiac sign. upcoming
 * switches between future and past wording and sets the title. The image comes from
 * anni/anno_<year>, and the FOTO view type allows recycling.
 */
package it.melrotec.almanacco;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.Calendar;

public class YearItem extends SideImageItem {
	final int year;
	private final boolean upcoming;

	YearItem(CalendarEntry calendarEntry, boolean upcoming) {
		super(calendarEntry);
		this.upcoming = upcoming;
		this.year = calendarEntry.date.get(Calendar.YEAR);
		title = upcoming ? "L'anno prossimo" : null;
	}

	protected String getMessage() {
		StringBuilder buffer = new StringBuilder(200);
		boolean leapYear = isLeapYear(year);
		buffer.append("L'anno <b>").append(year)
				.append("</b> (in numeri romani: ").append(RomanNumerals.toRoman(year))
				.append(") conta ").append(leapYear ? 366 : 365)
				.append(" giorni (");
		if (!leapYear)
			buffer.append("non ");
		buffer.append("è bisestile).");

		Calendar calendar = this.getCalendar(year);

		if (upcoming)
			buffer.append(" Inizierà con un");
		else
			buffer.append(" E' iniziato con un");
		// "domenica" is feminine, so Sunday turns "un" into "una".
		if (calendar.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY)
			buffer.append("a");
		buffer.append(" ").append(AppHelpers.weekdayName(calendar)).append(
				".");
		buffer.append(" Per il calendario cinese il ").append(year).append(
				" è l'anno ").append(getChineseSign(year)).append(".");
		return buffer.toString();
	}

	Calendar getCalendar(int year) {
		Calendar calendar = Calendar.getInstance();
		calendar.set(year, Calendar.JANUARY, 1);
		return calendar;
	}

	/**
	 * Applies the divisible-by-4 rule, except centuries not divisible by 400. Examples: 1900 gives
	 * false and 2000 gives true.
	 */
	private boolean isLeapYear(int year) {
		boolean leapYear = true;
		if(year%4==0) {
			if(year%100!=0)
				leapYear = true;
			else if(year%400==0)
				leapYear = true;
			else
				leapYear = false;
		}
		else
			leapYear = false;
		
		return leapYear;
	}

	/**
	 * Counts 1900 as index 0 in ZodiacSign order. Examples: 1900 gives topo and 1913 gives index
	 * 1, toro.
	 */
	private String getChineseSign(int year) {
		ZodiacSign values[] = ZodiacSign.values();
		int pos = (year - 1900) % 12;
		return values[pos].getLabel();
	}

	@Override
	protected void styleImage(ImageView imageView) {
		// anni/anno_2012
		loadImage(imageView, "anni/", "anno_" + year, "");
	}

	@Override
	public String getViewText(View view) {
		return ((TextView) view).getText().toString();
	}

	@Override
	protected View inflateView(View recycled, ViewFactory viewFactory) {
		return viewFactory.recycleFotoView(recycled);
	}

	/**
	 * Matches recycleFotoView in inflateView, so recycled views of this type have the right
	 * layout.
	 */
	@Override
	public int getViewType() {
		return ItemType.FOTO.getTypeIndex();
	}

}
