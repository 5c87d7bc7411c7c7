/*
 * Covers pager positions 0 to 7, which map to day offsets from -7 to 0, with today at position 7.
 */
package it.melrotec.almanacco;

import android.support.v4.app.Fragment;

import java.util.Calendar;

class DayPageType extends PageType
{
	@Override
	public boolean matches(int position)
	{
		return position <= 7;
	}

	@Override
	public Fragment createFragment(int position)
	{
		return DayPageFragment.newInstance(position - 7);
	}

	@Override
	public void appendTitle(StringBuilder sb, Calendar today, int position)
	{
		// Position 5 gives -2 and a title like "... (-2)"; position 7 is today and gets no suffix.
		final int days = position - 7;
		final Calendar day = (Calendar)today.clone();
		day.add(Calendar.DATE, days);
		sb.append(AppHelpers.formatLongDate(day));
		if (days != 0) {
			sb.append(" (").append(String.format("%+d", days)).append(")");
		}
	}
}
