/*
 * Once scrolling stops and animations are disabled in preferences, passes each visible row to its
 * FeedItem's handleKey in turn.
 */
package it.melrotec.almanacco;

import android.widget.AbsListView;

class ItemScrollListener implements AbsListView.OnScrollListener {
	final DayListFragment owner;
	
	ItemScrollListener(DayListFragment owner) {
		this.owner = owner;			
	}
	
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}
	
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
			if (!Prefs.isAnimationEnabled(view.getContext())) {
				int from = view.getFirstVisiblePosition();
				int to = view.getLastVisiblePosition();
				// Position i maps to child i - from because getChildAt counts from the first
				// visible row. The loop stops at the first row whose handleKey returns true.
				for(int i = from; i <= to; i++)
					if (((FeedItem) this.owner.entries.get(i)).handleKey(i, view.getChildAt(i - from)))
					break;
			}
		}
	}
}
