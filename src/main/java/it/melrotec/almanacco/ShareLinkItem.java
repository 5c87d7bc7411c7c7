/*
 * Entry item under the "segnala/" table. It adds an action button to its entry view when the extra
 * column holds a link part.
 */
package it.melrotec.almanacco;

import android.content.Context;
import android.view.View;
import android.widget.ImageButton;

public class ShareLinkItem extends EntryItem {

	public ShareLinkItem(CalendarEntry data, int category, String title) {						
		super(data, category, title, false);
	}
	
	@Override
	public String getTableName() {
		return "segnala/";
	}
	
	@Override
	public View createEntryView(View v, Context context, ViewFactory factory) {
		View out = super.createEntryView(v, context, factory);
		addLinkButton(out);
		return out;
	}
	
	protected void addLinkButton(View v) {
		// Only the first ';' part that starts with '@' is used, with its first two characters
		// removed. Two characters or fewer give no button. Example: "@:YT,abc" yields "YT,abc".
		String s = cursor.getString(colExtra);
		String[] sp = s.split(";");
		s = null;
		for (String extra : sp) {
			if (extra.startsWith("@")) {
				s = (extra.length() > 2) ? extra.substring(2) : null;
				break;
			}
		}
		if (s != null) {
			int img;
			MenuClickListener l;
			sp = s.split(",");
			if (sp.length >= 2) {
				s = sp[0];
				String target = sp[1];
				String url = "http://" + target;
				if ("YT".equals(s)) {
					// YouTube
					l = UrlListener.youtubeLink(target);
					img = R.drawable.button_youtube;
				}
				else if ("STORE".equals(s)) {
					// store
					l = UrlListener.marketLink(target); 
					img = R.drawable.button_play;
				}
				else if ("SHARE".equals(s)) {
					String arg = sp.length > 2 ? sp[2] + " " : "";
					l = new LinkListener("Segnalazione", arg + url);
					img = R.drawable.button_condividi;
				}
				else if ("LINK".equals(s)) {
					l = new UrlListener(url);
					img = R.drawable.button_link;
				}
				else {
					return;
				}
				ImageButton button = (ImageButton) v.findViewById(R.id.button);
				button.setVisibility(View.VISIBLE);
				button.setImageResource(img);
				MenuClickListener.attachListener(button, l);
			}
		}
	}

}
