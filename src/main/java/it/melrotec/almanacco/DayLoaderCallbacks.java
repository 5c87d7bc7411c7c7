/*
 * Connects the loader and the fragment. It creates a DayLoader for the fragment. When data arrives
 * on the UI thread, it copies the data into the fragment, installs the adapter and scroll
 * listener, and starts the item refresh.
 */
package it.melrotec.almanacco;

import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.view.View;

class DayLoaderCallbacks implements LoaderManager.LoaderCallbacks {
	final DayListFragment owner;

	@Override
	public void onLoadFinished(Loader loader, Object data) {
		// The data comes from DayLoader.loadInBackground(), which returns buildData's result.
		onLoadFinished(loader, (DayListData) data);
	}

	DayLoaderCallbacks(DayListFragment owner)
	{
		this.owner = owner;
	}
	
	@Override
	public	Loader onCreateLoader(int id, Bundle args) {
		return new DayLoader(this.owner.getActivity(), args, this.owner);
	}

	/**
	 * The fields are assigned before the adapter and loadData run, because FeedAdapter shows
	 * entries and LoadItemsTask walks items.
	 */
	public void onLoadFinished(Loader loader, DayListData data) {
		this.owner.progress.setVisibility(View.GONE);		
		this.owner.date = data.date;
		this.owner.entries = data.rows;
		this.owner.items = data.items;
		this.owner.savedItems = data.savedItems;
		this.owner.adapter = new FeedAdapter(owner.getActivity(), R.layout.dodno, this.owner.entries);
		this.owner.setListAdapter(this.owner.adapter);

        this.owner.getListView().setOnScrollListener(new ItemScrollListener(owner));
		owner.loadData();
	}
	
	@Override
	public void onLoaderReset(Loader loader) {
	}
}
