/*
 * Shows an entry as the standard photo card with images keyed under "english/", and adds a visible
 * button that opens a YouTube link built from the row's extra column.
 */
package it.melrotec.almanacco;

import android.content.Context;
import android.view.View;
import android.widget.ImageButton;

public class EnglishEntryItem extends EntryItem {
	public EnglishEntryItem(CalendarEntry data, int category, String title,
			boolean showYear) {
		super(data, category, title, showYear);
	}

	@Override
	public String getTableName() {
		return "english/";
	}

	@Override
	public View createEntryView(View v, Context context, ViewFactory vf) {
		v = super.createEntryView(v, context, vf);
		ImageButton button = (ImageButton) v.findViewById(R.id.button);
		button.setVisibility(View.VISIBLE);
		button.setImageResource(R.drawable.button_youtube);
		// The extra column is read from the cursor, which EntryItem.createView has already
		// positioned. The text view's tag gets getExtra's empty string instead.
		MenuClickListener.attachListener(button,
				UrlListener.youtubeLink(cursor.getString(colExtra)));
		return v;
	}

	@Override
	protected String getExtra() {
		return "";
	}
}
