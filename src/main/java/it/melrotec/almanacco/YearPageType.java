/*
 * Covers pager position 9, the year page, titled "anno" followed by today's four-digit year.
 */
package it.melrotec.almanacco;

import android.support.v4.app.Fragment;
import android.text.format.DateFormat;

import java.util.Calendar;

class YearPageType extends PageType
{
	@Override
	public boolean matches(int position)
	{
		return position == 9;
	}

	@Override
	public Fragment createFragment(int position)
	{
		return YearFragment.newInstance();
	}

	@Override
	public void appendTitle(StringBuilder sb, Calendar today, int position)
	{
		sb.append("anno ").append(DateFormat.format("yyyy", today));
	}
}
