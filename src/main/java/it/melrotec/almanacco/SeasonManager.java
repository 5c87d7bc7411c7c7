/*
 * Chooses resources for a seasonal theme by date: Halloween for the eight days up to 1 November,
 * Christmas for the eight days up to 25 December, the normal theme otherwise. Each static helper
 * builds a fresh manager, registers one resource per season and reads the one for the current
 * season, falling back to NRM when none is registered.
 */
package it.melrotec.almanacco;

import android.view.View;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

public class SeasonManager
{
	private Map resourceIds;
	SeasonManager()
	{
		resourceIds = new HashMap();
	}

	private void register(Season season, Integer id)
	{
		this.resourceIds.put(season, id);
	}

	public Integer getResource()
	{
		final Season season = currentSeason();
		return resourceFor(season);
	}

	private Integer resourceFor(Season season)
	{
		Integer result = (Integer)resourceIds.get(season);
		// Falls back to the NRM resource, and returns null when that is also unregistered.
		if (result == null) result = (Integer)resourceIds.get(Season.NRM);
		return result;
	}

	public static Season currentSeason()
	{
		final Calendar today = MyApp.getToday();

		final Calendar halloween = halloweenStart(today);
		// With today on 26 October, 1 November is 6 days ahead and the Halloween theme applies; on
		// 24 October the gap is 8 and it does not.
		if (isWithinDays(today, halloween)) return Season.HALLOWEEN;

		final Calendar christmas = christmasDay(today);
		if (isWithinDays(today, christmas)) return Season.NATALE;

		return Season.NRM;
	}

	// true if goal is not before start and less than 8 days after it
	private static boolean isWithinDays(Calendar start, Calendar goal)
	{
		if (start.after(goal)) return false;
		// The target keeps today's time of day, so the difference is a whole number of days, apart
		// from daylight-saving hour shifts that integer division truncates.
		final long diff = (goal.getTimeInMillis() - start.getTimeInMillis()) / 1000 / 60 / 60 / 24;
		return diff < 8;
	}

	private static final Calendar halloweenStart(Calendar cal)
	{
		return withDate(cal, Calendar.NOVEMBER, 1);
	}

	private static final Calendar christmasDay(Calendar cal)
	{
		return withDate(cal, Calendar.DECEMBER, 25);
	}

	private static final Calendar withDate(Calendar cal, int month, int day)
	{
		// Works on a clone, so the shared today calendar is never changed.
		cal = (Calendar)cal.clone();
		cal.set(Calendar.MONTH, month);
		cal.set(Calendar.DAY_OF_MONTH, day);
		return cal;
	}

	public static void applyHeaderBackground(View view)
	{
		final SeasonManager seasonMgr = new SeasonManager();
		seasonMgr.register(Season.NRM, R.drawable.xtitle_nrm);
		seasonMgr.register(Season.HALLOWEEN, R.drawable.xtitle_halloween);
		seasonMgr.register(Season.NATALE, R.drawable.xtitle_natale);
		final Integer resId = seasonMgr.getResource();
		try {
			// Any exception from setting the background is ignored and the view keeps its current
			// background.
			view.setBackgroundResource(resId);
		} catch (Exception exc) {
		}
	}

	public static Integer headerLayout()
	{
		final SeasonManager seasonMgr = new SeasonManager();
		seasonMgr.register(Season.NRM, R.layout.dod_header);
		seasonMgr.register(Season.HALLOWEEN, R.layout.dod_header_halloween);
		seasonMgr.register(Season.NATALE, R.layout.dod_header_natale);
		return seasonMgr.getResource();
	}

	public static Integer logoLayout()
	{
		final SeasonManager seasonMgr = new SeasonManager();
		seasonMgr.register(Season.NRM, R.layout.dod_logo);
		seasonMgr.register(Season.HALLOWEEN, R.layout.dod_logo_halloween);
		seasonMgr.register(Season.NATALE, R.layout.dod_logo_natale);
		return seasonMgr.getResource();
	}

	public static Integer dividerLayout()
	{
		final SeasonManager seasonMgr = new SeasonManager();
		seasonMgr.register(Season.NRM, R.layout.dod_divider);
		seasonMgr.register(Season.HALLOWEEN, R.layout.dod_divider_halloween);
		seasonMgr.register(Season.NATALE, R.layout.dod_divider_natale);
		return seasonMgr.getResource();
	}

}
