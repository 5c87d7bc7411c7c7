package it.melrotec.almanacco;

import android.view.View;

/**
 * Passes null to the parent; a click only refreshes the activity's pages.
 */
public class MenuClickListener2 extends MenuClickListener {
	MainActivity activity;
	
	public MenuClickListener2(MainActivity activity)
	{
		super(null);
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.refreshPages();
	}

}
