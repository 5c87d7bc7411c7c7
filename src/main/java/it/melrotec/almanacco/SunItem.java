/*
 * Side-image card showing a fixed sun picture and the sun description that MoonCalendar computes
 * for the entry's date.
 */
package it.melrotec.almanacco;

import android.widget.ImageView;
import it.melrotec.almanacco.astro.MoonCalendar;

public class SunItem extends SideImageItem {

	SunItem(CalendarEntry dod) {
		super(dod);
		title = "Il Sole";
		category = 111;
	}

	@Override
	protected String getMessage() {
		return MoonCalendar.sunDescription(data.date);
	}


	@Override
	protected void styleImage(ImageView img) {
		img.setImageResource(R.drawable.sole);
	}

}
