/*
 * Month page: buildData adds the month's sections through ItemListBuilder, and formatDate shows
 * the month as two digits.
 */
package it.melrotec.almanacco;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.format.DateFormat;

import java.util.Calendar;

public class MonthFragment extends DayListFragment {

	/**
	 * No arguments are set, so DayListFragment puts offset 0 into the loader bundle.
	 */
	static MonthFragment newInstance()
	{
		return new MonthFragment();
	}
	
	@Override
	protected DayListData buildData(FragmentActivity activity, Bundle args) {
		int monthOffset = args.getInt("offset");
		CalendarEntry d = new CalendarEntry(monthOffset, this);
		ItemListBuilder builder = new ItemListBuilder(activity, d);
    	builder.addItems(new GrassetItem(d, 82));
    	builder.addItems(new SimpleTextItem(d, 80, "Frutta di Stagione"));
    	builder.addItems(new SimpleTextItem(d, 81, "Verdura di Stagione"));
    	builder.addItems(new AppOfMonthItem(d, 90));
    	builder.addItems(new EtymologyItem(d, 83)); 
    	builder.addItems(new LogoItem(d));
    	return builder.getResult();
	}
	
    @Override
    protected String formatDate(Calendar cal) {
    	// For example, March gives "03".
    	return DateFormat.format("MM", cal).toString();
    }    
}
