/*
 * Base for plain text cards. createView reuses the given view as a TextView, or builds a padded
 * one. bindText then loads the data, renders the subclass HTML, sets the tag and releases.
 */
package it.melrotec.almanacco;

import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public abstract class TextItem extends FeedItem {

	@Override
	public View createView(int position, View convertView, ViewGroup parent, ViewFactory factory) {
		TextView tv;
		// Padding and text size are set only on new views, so recycled views keep theirs.
		if (convertView == null) {
			tv = new PatchedTextView(parent.getContext());
			tv.setPadding(factory.margin, 0, factory.margin, 0);
			MyApp.applyTextSize(tv);
		}
		else {
			tv = (TextView) convertView;
		}
		bindText(tv);
		return tv;
	}

	protected void bindText(TextView tv) {
		load();
		tv.setText(Html.fromHtml(buildHtml()));
		MenuClickListener.attachListener(tv, new MenuClickListener(this));
		tv.setTag(getTagValue());
		release();
	}
	
	protected abstract String buildHtml();
	
	protected String getTagValue() {
		return "";
	}
	
	@Override
	public int getViewType() {
		return ItemType.TEXT.getTypeIndex();
	}
	
	protected String stripHtml(String s) {
		// Line breaks in the rendered HTML become ", " to give one-line text.
		return Html.fromHtml(s).toString().replace("\n", ", ");
	}

}
