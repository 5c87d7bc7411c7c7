/*
 * Shows a daily strip image numbered by the date's cycle index plus 2, loaded from a numbered URL.
 * The image gets a site tag and a MenuLinkClickListener.
 */
package it.melrotec.almanacco;

import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

public class SingloidStripItem extends FeedItem {
	
	int singloidId;

	SingloidStripItem(CalendarEntry dod) {
		data = dod;
		singloidId = MyApp.cycleIndex(dod.date, 0) + 2;
		title = "La Striscia";
		category = 113;
	}

	@Override
	void refresh() {
		ImageLoader loader = MyApp.getStore();
		if (loader != null) {
			Log.v("PRELOAD", "singloid: " + singloidId);
			loader.cancelSmall(singloidUrl(singloidId));
		}
	}

	private String singloidUrl(int id) {
		return "http://images.example/almanacco/immagini/singloids/" + id + ".jpg";
	}

	@Override
	public View createView(int position, View convertView, ViewGroup parent, ViewFactory factory) {
		View v = factory.inflate(R.layout.dod_vimg);
		ImageView img = (ImageView) v.findViewById(R.id.img);
		MyApp.getStore().loadSmall(singloidUrl(singloidId), img);
		img.setTag("comic-strip.example/");
		MenuClickListener.attachListener(img, new MenuLinkClickListener(this, "Sito Singloids"));		
		return v;
	}

	@Override
	public int getSpan() {
		// Hidden when the number is below 2, which happens only when cycleIndex returned a
		// negative value.
		return singloidId < 2 ? 0 : 1;
	}

}
