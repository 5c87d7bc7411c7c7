/*
 * Menu click handler that asks MainActivity to refresh its pages.
 */
package it.melrotec.almanacco;

import android.view.View;

public class RefreshPagesListener extends MenuClickListener {
	MainActivity activity;
	
	public RefreshPagesListener(MainActivity activity)
	{
		super(null);
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.refreshPages();
	}

}
