/*
 * Serves as the base for feed rows. The adapter calls createView, getViewType and getSpan, while
 * load, release, refresh and saveState are hooks that do nothing by default. buildShareInfo
 * collects the title, optional text, tag and detail through overridable getters. fillShareInfo
 * then builds the share URL and shortens the text for some categories.
 */
package it.melrotec.almanacco;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.Arrays;
import java.util.List;

public abstract class FeedItem {
	protected int category = 0;
	String title;
	int index;

	CalendarEntry data;

	public String getTitle() {
		return title;
	}

	public int getSpan() {
		return 1;
	}

	public int getViewType() {
		// Rows keeping this default are not kept for view recycling.
		return AdapterView.ITEM_VIEW_TYPE_IGNORE;
	}

	public void setIndex(int pos) {
		index = pos;
	}

	void refresh() {

	}

	public void saveState(Bundle outState) {

	}

	public void load() {
	}

	public abstract View createView(int position, View convertView,
			ViewGroup parent, ViewFactory viewFactory);

	public void release() {

	}

	public boolean handleKey(int index, View view) {
		return false;
	}

	/**
	 * An empty imageName hides the image. Otherwise it loads folder + imageName through the store,
	 * sets the tag and attaches a "Fonte Foto" menu listener.
	 */
	protected void loadImage(ImageView imageView, String folder, String imageName, String tagValue) {
		if (!imageName.equals("")) {
			MyApp.getStore().loadLarge(folder + imageName, imageView);
			imageView.setTag(tagValue);
			MenuClickListener.attachListener(imageView, new MenuLinkClickListener(this,
					"Fonte Foto"));
			imageView.setVisibility(View.VISIBLE);
		} else {
			imageView.setVisibility(View.GONE);
		}
	}


	/* Sharing support */

	public ShareInfo buildShareInfo(View view, boolean addText) {
		ShareInfo info = new ShareInfo();
		info.title = getShareTitle();
		if(addText) {
			info.text = getViewText(view);
		}

		info.tag = getViewTag(view);
		info.detail = getViewExtra(view);

		fillShareInfo(info, view);

		return info;
	}

	/**
	 * Adds "voce/<id>" to the URL only when the view carries an R.id.idvoce tag and category is in
	 * the list. In that case the text is also cut to 30 words. Any other row gets the base URL.
	 */
	protected void fillShareInfo(ShareInfo info, View view) {
		String url = "";
		Integer[] categories = { 1, 61, 2, 3, 4, 5, 8, 99 };
		List<Integer> list = Arrays.asList(categories);
		String uri = (String) view.getTag(R.id.idvoce);
		if (uri != null && list.contains(category)) {
			url = "voce/" + uri;
			if (info.text != null)
				info.text = truncateWords(info.text, 30);
		}
		info.url = "http://www.almanac-site.example/almanacco/" + url;
	}

	/**
	 * Looks for the wordLimit-th space, starting from index 1. If it runs out of spaces, or that
	 * space is the last character, the text comes back whole. Example: limit 2 on "a b c d" finds
	 * spaces at 1 and 3 and returns "a b...".
	 */
	private static String truncateWords(String text, int wordLimit) {
		String truncated = text;
		int pos = 0;
		for (int i = 0; i < wordLimit; i++) {
			pos = text.indexOf(" ", pos + 1);
			if (pos == -1 || text.length() <= pos + 1)// finito e non troncato
				return truncated;
		}
		truncated = text.substring(0, pos) + "...";
		return truncated;
	}

	protected String getShareTitle() {
		return getTitle();
	}

	protected String getViewText(View view) {
		return ((TextView) view).getText().toString();
	}

	protected String getViewTag(View view) {
		return ((String) view.getTag());
	}

	protected String getViewExtra(View view) {
		return null;
	}
}
