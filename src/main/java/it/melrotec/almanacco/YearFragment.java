/*
 * Year page. buildData adds a YearItem and a MovableFeastsItem for d1, then both again, flagged
 * true, for a second CalendarEntry, plus daylight-saving and logo sections. formatDate uses
 * AppHelpers.yearKey.
 */
package it.melrotec.almanacco;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import java.util.Calendar;

public class YearFragment extends DayListFragment {

	static YearFragment newInstance()
	{
		return new YearFragment();
	}
	
	@Override
	protected DayListData buildData(FragmentActivity activity, Bundle args) {
		// The offset argument is ignored; this entry is always built with offset 0.
		CalendarEntry d1 = new CalendarEntry(0, this);
		CalendarEntry d2 = new CalendarEntry(1, 1, this);
		ItemListBuilder builder = new ItemListBuilder(activity, d1);
    	builder.addItems(new YearItem(d1, false)); 
    	builder.addItems(new MovableFeastsItem(d1, false));
    	builder.addItems(new DaylightSavingItem(d1));
    	builder.addItems(new YearItem(d2, true));
    	builder.addItems(new MovableFeastsItem(d2, true));
    	builder.addItems(new LogoItem(d1));
    	return builder.getResult();
	}

	
    @Override
    protected String formatDate(Calendar cal) {
    	return AppHelpers.yearKey(cal);
    }    
}
