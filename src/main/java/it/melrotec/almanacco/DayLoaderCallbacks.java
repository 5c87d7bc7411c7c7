package it.melrotec.almanacco;

import android.os.Bundle;
import android.support.v4.a.c;
import android.support.v4.app.z;
import android.view.View;

class DayLoaderCallbacks implements z {
	final DayListFragment owner;

	@Override
	public void a(c loader, Object data) {
		// The data comes from DayLoader.d(), which returns buildData's result.
		a(loader, (DayListData) data);
	}

	DayLoaderCallbacks(DayListFragment owner)
	{
		this.owner = owner;
	}
	
	@Override
	public	c a(int id, Bundle args) {
		return new DayLoader(this.owner.j(), args, this.owner);
	}

	public void a(c loader, DayListData data) {
		// Copies the loaded lists into the fragment before anything else. loadData runs last
		// because its thread reads owner.items.
		this.owner.progress.setVisibility(View.GONE);		
		this.owner.date = data.date;
		this.owner.entries = data.rows;
		this.owner.items = data.items;
		this.owner.savedItems = data.savedItems;
		this.owner.adapter = new FeedAdapter(owner.j(), R.layout.dodno, this.owner.entries);
		this.owner.a(this.owner.adapter);

        this.owner.a().setOnScrollListener(new ItemScrollListener(owner));
		owner.loadData();
	}
	
	@Override
	public void a(c loader) {
	}
}
