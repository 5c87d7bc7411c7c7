/*
 * Maps pager positions to page kinds: positions 0 to 7 are days, 8 is the month and 9 is the year,
 * with pageCount giving 10 to match. forPosition returns the first registered type whose matches
 * accepts the position, so registration order decides overlaps; a position of 10 or more throws
 * IllegalArgumentException, while a negative one falls to the day type.
 */
package it.melrotec.almanacco;

import android.support.v4.app.Fragment;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public abstract class PageType
{
	static final List<PageType> pageTypes = new ArrayList<PageType>();
	static
	{
		pageTypes.add(new DayPageType());
		pageTypes.add(new MonthPageType());
		pageTypes.add(new YearPageType());
	}
	static int pageCount()
	{
		return 10;
	}

	static PageType forPosition(int position)
	{
		for (PageType pt : pageTypes) {
			if (pt.matches(position)) return pt;
		}
		throw new IllegalArgumentException("PageType non esistente per: " + position);
	}

	public abstract Fragment createFragment(int position);
	public abstract void appendTitle(StringBuilder sb, Calendar today, int position);
	public abstract boolean matches(int position);
}
