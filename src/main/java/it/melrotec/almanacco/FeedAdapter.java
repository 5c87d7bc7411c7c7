/*
 * Adapts a list of FeedItem rows. Each row creates its own view through one shared ViewFactory and
 * reports its own view type.
 */
package it.melrotec.almanacco;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import java.util.List;

class FeedAdapter extends ArrayAdapter {
	/**
	 * Fixed by the number of ItemType values. Every type index a row reports must be below it,
	 * unless the row returns ITEM_VIEW_TYPE_IGNORE.
	 */
	public static final int viewTypeCount = ItemType.values().length;

	ViewFactory viewFactory;

	@SuppressWarnings("unchecked")
	public FeedAdapter(Context context, int textViewResourceId, List objects) {
		super(context, textViewResourceId, objects);
		viewFactory = new ViewFactory(context);
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		FeedItem item = (FeedItem) getItem(position);
		return item.createView(position, convertView, parent, viewFactory);

	}

	@Override
	public int getViewTypeCount() {
		return viewTypeCount;
	}

	@Override
	public int getItemViewType(int position) {
		FeedItem item = (FeedItem) getItem(position);
		return item.getViewType();
	}

	/**
	 * Returns false for every position, so no row in the list is selectable or clickable as a
	 * whole.
	 */
	@Override
	public boolean isEnabled(int position) {
		return false;
	}
}
