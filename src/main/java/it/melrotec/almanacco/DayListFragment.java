package it.melrotec.almanacco;

import android.os.Bundle;
import android.support.v4.app.h;
import android.support.v4.app.v;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import java.util.Calendar;
import java.util.List;

/**
 * Subclasses supply buildData, while the list, progress bar and loader wiring are shared.
 */
abstract public class DayListFragment extends v {
	CalendarEntry date;
	List entries;
	List items;
	List savedItems;
	ProgressBar progress;
	FeedAdapter adapter;
	
	@Override
    public void a(Bundle state) {

        super.a(state);
        
    }


    @Override
    public void d(Bundle savedInstanceState) {
        super.d(savedInstanceState);

    	// buildData reads "offset" from this bundle, so it always carries one. The value is 0 when
    	// i() is null.
    	Bundle b = savedInstanceState == null ? new Bundle() : savedInstanceState;
        b.putInt("offset", i() != null ? i().getInt("offset") : 0);

        o().a(1, b, new DayLoaderCallbacks(this)).i(); 
    }
       
	abstract protected DayListData buildData(h context, Bundle args);	

	@Override
    public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		View view = inflater.inflate(R.layout.listadod, container, false);
		this.progress = (ProgressBar)view.findViewById(R.id.progress);
		return view;
	}

    @Override 
    public void c() {				
 		super.c();
	}
    
	
    protected String formatDate(Calendar cal) {
    	return AppHelpers.monthDayKey(cal);
    }  
       
    /**
     * Refreshes every item on a new thread. items must be set first, as DayLoaderCallbacks does.
     */
    void loadData() {
		new Thread(new LoadItemsTask(this))
			.start();
    }

}
