/*
 * Pager adapter whose page count comes from MainActivity.pageCount and whose pages are built by
 * the PageType for each position.
 */
package it.melrotec.almanacco;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

public class MainPagerAdapter extends FragmentStatePagerAdapter {
	final MainActivity activity;
		
	public MainPagerAdapter(MainActivity activity, FragmentManager fm) {
		super(fm);
		this.activity = activity; 
	}

	@Override
	public int getCount() {
		return MainActivity.pageCount;
	}

	@Override
	public Fragment getItem(int position) {
		return PageType.forPosition(position).createFragment(position);
	}


	/**
	 * With FragmentStatePagerAdapter this makes notifyDataSetChanged destroy and rebuild every
	 * page.
	 */
	@Override
	public int getItemPosition(Object object) {
	    // pages are always recreated
	    return POSITION_NONE;
	}

}
