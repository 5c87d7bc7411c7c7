package it.melrotec.almanacco;

import android.os.Bundle;
import android.support.v4.a.a;
import android.support.v4.app.h;

class DayLoader extends a {
	Bundle arguments;
	h context;
	DayListFragment owner;
	
	@Override 
	public Object d() {
		return buildData();
	}
	
	public DayLoader(h context, Bundle args, DayListFragment owner) {
		super(context);
		this.arguments = args;
		this.context = context;
		this.owner = owner;
	}
	
	/**
	 * Delegates to the owning fragment, so the data depends on which subclass created the loader.
	 */
	public DayListData buildData() {
		return this.owner.buildData(this.context, this.arguments);
	}
}
