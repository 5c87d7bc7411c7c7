/*
 * Holds a date offset from today together with its label, which the given DayListFragment formats.
 * A static FragmentManager is shared by all entries and stays set between the activity's attach
 * and detach calls.
 */
package it.melrotec.almanacco;

import java.util.Calendar;

class CalendarEntry
{
	/**
	 * Each entry clones today, so the offset added in the constructor never changes the shared
	 * calendar.
	 */
	Calendar date = (Calendar)MyApp.getToday().clone();
	String label;
	int offset;
	CalendarEntry(int offs, DayListFragment fragment)
	{
		this(Calendar.DAY_OF_MONTH, offs, fragment);
	}
	CalendarEntry(int units, int offs, DayListFragment fragment)
	{
		// units is a Calendar field, so offs may count days, months or any other unit.
		date.add(units, offs);
		label = fragment.formatDate(date);
		offset = offs;
	}

	private static android.support.v4.app.FragmentManager fragmentManager;
	public static void attachFragmentManager(android.support.v4.app.FragmentActivity act)
	{
		fragmentManager = act.getSupportFragmentManager();
	}
	public static void detachFragmentManager()
	{
		fragmentManager = null;
	}
	public android.support.v4.app.FragmentManager getFragmentManager()
	{
		return fragmentManager;
	}
}
