/*
 * Base for list pages whose content is built off the UI thread. onActivityCreated starts a loader
 * that calls the subclass's buildData. DayLoaderCallbacks then fills this fragment's fields and
 * adapter and calls loadData, which refreshes every item on a separate thread. Subclasses supply
 * buildData and may override formatDate.
 */
package it.melrotec.almanacco;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.ListFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import java.util.Calendar;
import java.util.List;

abstract public class DayListFragment extends ListFragment {
	CalendarEntry date;
	List entries;
	List items;
	List savedItems;
	ProgressBar progress;
	FeedAdapter adapter;
	
	@Override
    public void onCreate(Bundle state) {

        super.onCreate(state);
        
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    	// buildData reads "offset" from this bundle, so it always carries one. The value is 0 when
    	// getArguments() is null.
    	Bundle b = savedInstanceState == null ? new Bundle() : savedInstanceState;
        // Any saved state travels in the same bundle, so buildData also sees what
        // onSaveInstanceState wrote.
        b.putInt("offset", getArguments() != null ? getArguments().getInt("offset") : 0);

        // DayLoader does not override onStartLoading, and the base Loader's version does nothing,
        // so without forceLoad the load would never run.
        getLoaderManager().initLoader(1, b, new DayLoaderCallbacks(this)).forceLoad(); 
    }
       
	/**
	 * Runs on the loader's background thread and must return a non-null DayListData, because
	 * DayLoaderCallbacks reads its fields without a check.
	 */
	abstract protected DayListData buildData(FragmentActivity context, Bundle args);	

	@Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		View view = inflater.inflate(R.layout.listadod, container, false);
		this.progress = (ProgressBar)view.findViewById(R.id.progress);
		return view;
	}

    @Override 
    public void onStart() {				
 		super.onStart();
	}
    
	
    protected String formatDate(Calendar cal) {
    	return AppHelpers.monthDayKey(cal);
    }  
       
    /**
     * Each call starts a new thread, and items must already be set, because LoadItemsTask iterates
     * over them.
     */
    void loadData() {
		new Thread(new LoadItemsTask(this))
			.start();
    }

}
