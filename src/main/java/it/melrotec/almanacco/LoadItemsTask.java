/*
 * Runnable that calls refresh on every item in the fragment's items list, in order, on the thread
 * it runs on.
 */
package it.melrotec.almanacco;

import java.util.List;

class LoadItemsTask implements Runnable {
	final DayListFragment owner;
	
	LoadItemsTask(DayListFragment owner) {
		this.owner = owner;			
	}
	
	@Override
    public void run() {
    	for(FeedItem item : (List<FeedItem>) this.owner.items)
    		item.refresh();
    }
}
