/*
 * Supplies the feed row that inflates the ads layout. Its span is 0 once MyApp.isKeyInstalled()
 * returns true and 1 otherwise.
 */
package it.melrotec.almanacco;

import android.view.View;
import android.view.ViewGroup;

public class AdItem extends FeedItem {

	AdItem(CalendarEntry calendarEntry) {
		this.data = calendarEntry;
	}

	@Override
	public View createView(int position, View convertView, ViewGroup parent,
			ViewFactory viewFactory) {
		return viewFactory.inflate(R.layout.ads);
	}

	@Override
	public int getSpan() {
		return MyApp.isKeyInstalled() ? 0 : 1;
	}

}
