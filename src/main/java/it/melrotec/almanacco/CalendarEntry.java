package it.melrotec.almanacco;

import java.util.Calendar;

class CalendarEntry
{
	Calendar date = (Calendar)MyApp.getToday().clone();
	String label;
	int offset;
	CalendarEntry(int offs, DayListFragment context)
	{
		this(Calendar.DAY_OF_MONTH, offs, context);
	}
	CalendarEntry(int units, int offs, DayListFragment context)
	{
		date.add(units, offs);
		label = context.formatDate(date);
		offset = offs;
	}

	private static android.support.v4.app.FragmentManager loaderManager;
	public static void attachLoaderManager(android.support.v4.app.FragmentActivity act)
	{
		loaderManager = act.getSupportFragmentManager();
	}
	public static void detachLoaderManager()
	{
		loaderManager = null;
	}
	public android.support.v4.app.FragmentManager getLoaderManager()
	{
		return loaderManager;
	}
}
