/*
 * Collects FeedItems into a DayListData and expands each shown item into list rows.
 */
package it.melrotec.almanacco;

import android.content.Context;

import java.util.List;

class ItemListBuilder {
	Context context;
	DayListData result;
	
	ItemListBuilder(Context context, CalendarEntry date) {
		this.context = context;
		result = new DayListData(date);				
	}	

	/**
	 * The item goes into savedItems even when addItems filters it out.
	 */
	protected FeedItem addItem(FeedItem item) {
		addItems(item);
		result.savedItems.add(item);
		return item;
	}
	
	protected FeedItem addItems(FeedItem item)
	{
		// Categories are checked only when MyApp.isKeyInstalled is true; otherwise every item is
		// shown. Items with a span of zero or less add nothing either way.
		if (!MyApp.isKeyInstalled() || SceltaDod.isCategoryEnabled(context, item.category)) {
	    	int span = item.getSpan();
	    	if (span > 0) {
    			List rows = result.rows;
    			result.items.add(item);
    			if (item.getTitle() != null)
    				rows.add(new HeaderItem(item));
    			// The index is the row of the item's first copy. Starting from no rows, a titled
    			// item of span 2 gets index 1 and adds the rows header, item, divider, item.
    			item.setIndex(rows.size());
    			for (int i = 0; i < span; i++) {
    				if (i > 0)
    					rows.add(new DividerItem());
    				rows.add(item);
    			}
	    	}
		}
		return item;
	}
	
	public DayListData getResult() {
		return this.result;
	}

}
