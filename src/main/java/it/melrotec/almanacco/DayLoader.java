/*
 * Loader that builds a page's DayListData in the background by calling back into its owning
 * fragment's buildData with the activity and the argument bundle.
 */
package it.melrotec.almanacco;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.AsyncTaskLoader;

class DayLoader extends AsyncTaskLoader {
	Bundle arguments;
	FragmentActivity context;
	DayListFragment owner;
	
	@Override 
	public Object loadInBackground() {
		return buildData();
	}
	
	public DayLoader(FragmentActivity context, Bundle args, DayListFragment owner) {
		super(context);
		this.arguments = args;
		this.context = context;
		this.owner = owner;
	}
	
	public DayListData buildData() {
		return this.owner.buildData(this.context, this.arguments);
	}
}
