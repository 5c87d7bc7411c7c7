/*
 * Side-image card with a daily tip from category 44 and a smiley picked by season or day of year.
 * load opens its own cursor and keeps it until release. Drawable ids are looked up once and kept
 * in static arrays.
 */
package it.melrotec.almanacco;

import android.content.Context;
import android.database.Cursor;
import android.widget.ImageView;

import java.util.Calendar;

public class TipItem extends SideImageItem {

	Cursor tipCursor;
	private static int[] defaultSmiles;
	private static int[] specialSmiles;

	TipItem(CalendarEntry dod) {
		super(dod);
		title = "Pillole di Buonumore";
		category = 44;
	}

	@Override
	protected String getMessage() {
		return tipCursor.getString(tipCursor.getColumnIndex("descrizione"));
	}

	@Override
	protected void styleImage(ImageView img) {
		// Ids are resolved by name on first use and shared by all instances.
		loadImages(img.getContext());
		Season season = SeasonManager.currentSeason();
		int resId;
		if (season == Season.NATALE) {
			resId = R.drawable.sorrisi_natale;
		}
		else if (season == Season.HALLOWEEN) {
			resId = R.drawable.sorrisi_hallo;
		}
		else {
			// ogni 11 giorni un sorriso speciale
			int n = data.date.get(Calendar.DAY_OF_YEAR);
			boolean special = n % 11 == 0;
			if (special) {
				n = n % 7;
				resId = specialSmiles[n];
			}
			else {
				n = n % 5;
				// 5 sorrisi default
				resId = defaultSmiles[n];			
			}
		}
		img.setImageResource(resId);
	}

	private static void loadImages(Context context) {
		if (defaultSmiles == null) {
			defaultSmiles = loadImageSet(context, 5, "sorrisi_");		
			specialSmiles = loadImageSet(context, 7, "sorrisi_s");			
		}
	}

	private static int[] loadImageSet(Context context, int count, String pre) {
		int[] ret = new int[count];
		for (int i = 0; i < count; i++) {
			// Two-digit suffix, for example sorrisi_03 or sorrisi_s06.
			String name = String.format(pre + "%02d", i);
			ret[i] = AppHelpers.getDrawableId(context, name);
		}
		return ret;
	}

	@Override
	public void load() {
		tipCursor = MyApp.getHelper().queryDay(category, data.label);
		tipCursor.moveToFirst();
	}

	@Override
	public int getSpan() {
		return MyApp.getHelper().countDay(category, data.label);
	}

	@Override
	public void release() {
		if (tipCursor != null) {
			tipCursor.close();
			tipCursor = null;
		}
	}

}
