/*
 * Covers pager position 8, the month page, titled with the Italian month name of today.
 */
package it.melrotec.almanacco;

import android.support.v4.app.Fragment;

import java.util.Calendar;

class MonthPageType extends PageType
{
	@Override
	public boolean matches(int position)
	{
		return position == 8;
	}

	@Override
	public Fragment createFragment(int position)
	{
		return MonthFragment.newInstance();
	}

	@Override
	public void appendTitle(StringBuilder sb, Calendar today, int position)
	{
		sb.append("mese di ").append(AppHelpers.monthName(today));
	}
}
