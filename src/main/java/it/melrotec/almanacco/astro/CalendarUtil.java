package it.melrotec.almanacco.astro;

import java.util.Calendar;

public class CalendarUtil {

	/**
	 * Adds or subtracts a different number of days from a Calendar, returning a modified
	 * copy (the supplied Calendar is left unchanged).
	 * 
	 * @param c
	 *            the Calendar to be added/subtracted. This parameter is cloned
	 *            to avoid accidental reference side-effects.
	 * @param days
	 *            the number of days to be added (or subtracted) from the
	 *            supplied Calendar
	 */
	static Calendar addDays(Calendar c, int days) {
		// Cloning keeps the caller's Calendar unchanged.
		Calendar rc = (Calendar) c.clone();
		// Calendar.add carries into month and year (31 Dec + 1 gives 1 Jan) and keeps the time of
		// day.
		rc.add(Calendar.DAY_OF_MONTH, days);
		return rc;
	}

	/**
	 * Convenience method to get one day before the supplied Calendar
	 */
	static Calendar previousDay(Calendar c) {
		return addDays(c, -1);
	}

	/**
	 * Convenience method to get one day after the supplied Calendar
	 */
	static Calendar nextDay(Calendar c) {
		return addDays(c, 1);
	}

}
