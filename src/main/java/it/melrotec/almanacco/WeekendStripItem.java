/*
 * Shows a weekend strip image numbered from the date's cycle index. It counts only on Saturdays
 * and Sundays, once the number reaches 1. refresh cancels a pending load of the same image.
 */
package it.melrotec.almanacco;

import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.Calendar;

public class WeekendStripItem extends FeedItem {

	int wacoskyId;
	int startDay;
	
	WeekendStripItem(CalendarEntry dod) {
		data = dod;
		startDay = dod.date.get(Calendar.DAY_OF_WEEK);
		// 2 tavole/settimana, settimana 0 a partire dal giorno 350
		wacoskyId = (MyApp.cycleIndex(dod.date, 0) + 2 - 350) / 7;
		if (wacoskyId > 0) {
			// sabato numero dispari, domenica numero pari
			wacoskyId = 2 * (wacoskyId - 1) + 1 + (startDay == Calendar.SATURDAY ? 0 : 1);
		}
		title = "Striscia del Weekend";
		category = 115;
	}

	@Override
	void refresh() {
		ImageLoader loader = MyApp.getStore();
		if (loader != null) {
			Log.v("PRELOAD", "wacosky: " + wacoskyId);
			loader.cancelSmall(wacoskyUrl(wacoskyId));
		}
	}

	private String wacoskyUrl(int id) {
		return "http://images.example/almanacco/immagini/wacosky/" + id + ".jpg";
	}
	
	@Override
	public View createView(int position, View convertView, ViewGroup parent, ViewFactory factory) {
		View v = factory.inflate(R.layout.dod_vimg);
		ImageView img = (ImageView) v.findViewById(R.id.img);
		MyApp.getStore().loadSmall(wacoskyUrl(wacoskyId), img);
		img.setTag("weekend-comic.example/");
		MenuClickListener.attachListener(img, new MenuLinkClickListener(this, "Sito Wacosky Road"));
		return v;
	}
	
	@Override
	public int getSpan() {
		return (startDay == Calendar.SATURDAY || startDay == Calendar.SUNDAY) && wacoskyId >= 1 ? 1 : 0;
	}

}
