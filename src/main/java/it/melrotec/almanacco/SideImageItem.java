/*
 * Base for cards with an image beside HTML text. createView gets a recycled view, calls load, lets
 * the subclass style the image and supply the message, sets the tag, then calls release.
 * Subclasses may change the inflated layout and the tag value. The text view gets a
 * MenuClickListener for this item.
 */
package it.melrotec.almanacco;

import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

public abstract class SideImageItem extends FeedItem {

	SideImageItem(CalendarEntry dod) {
		data = dod;
	}

	@Override
	public View createView(int position, View convertView, ViewGroup parent, ViewFactory factory) {
		View v = inflateView(convertView, factory);
		ImageView img = (ImageView) v.findViewById(R.id.image);
		TextView tv = (TextView) v.findViewById(R.id.testo);
		MyApp.applyTextSize(tv);
		MenuClickListener.attachListener(tv, new MenuClickListener(this));
		// load must come before styleImage and getMessage, which may read what it opened. release
		// comes after both.
		load();
		styleImage(img);
		tv.setText(Html.fromHtml(getMessage()));
		tv.setTag(getTagValue());
		release();
		return v;
	}
	
	protected String getTagValue() {
		return "";
	}

	@Override
	public String getViewText(View v) {
		// The shared text is the long date with year, followed by the shown text.
		return AppHelpers.formatLongDateYear(data.date) + ": " + ((TextView) v).getText().toString();
	}

	protected View inflateView(View convertView, ViewFactory factory) {
		return factory.recycleSideImageView(convertView);
	}

	protected abstract void styleImage(ImageView img);

	protected abstract String getMessage();
	
	@Override
	public int getViewType() {
		return ItemType.SIDEIMG.getTypeIndex();
	}

}
