package it.melrotec.almanacco;

import android.support.v4.app.Fragment;
import android.support.v4.app.l;
import android.support.v4.app.t;

public class MainPagerAdapter extends t {
	final MainActivity activity;
		
	public MainPagerAdapter(MainActivity activity, l fm) {
		super(fm);
		this.activity = activity; 
	}

	@Override
	public int b() {
		return MainActivity.pageCount;
	}

	@Override
	public Fragment a(int position) {
		return PageType.forPosition(position).createFragment(position);
	}


	@Override
	public int a(Object object) {
	    // POSITION_NONE: pages are always recreated
	    return -2;
	}

}
