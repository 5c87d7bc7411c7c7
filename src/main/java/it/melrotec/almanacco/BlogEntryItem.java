package it.melrotec.almanacco;

import android.view.View;
import android.widget.TextView;

public class BlogEntryItem extends EntryItem {

	String personName;
	String category2;
	String eventDate;
	String author;
	
	public BlogEntryItem(CalendarEntry dod, int category, String title) {
		super(dod, category, title, false);
	}

	/**
	 * Animates at most once per key code. A repeated key returns false and does nothing.
	 */
	@Override
	public boolean handleKey(int keyCode, View v) {
		if (shownPositions.contains(keyCode)) {
			return false;
		}
		shownPositions.add(keyCode);
		CardViewHolder cvh = (CardViewHolder) v.getTag();
		return cvh.animateText(personName, new ZoomFadeAnimator());
	}
	
	@Override
	protected String buildDescription() {
		StringBuilder sb = new StringBuilder();
		sb.append("<i>").append(category2).append(", ").append(personName).append("</i><br>");
		appendHeading(sb, eventDate).append("<br>");
		sb.append("di ").append(author).append("<br><br>");
		// aggiungo il testo dal db
		sb.append(cursor.getString(colDescription));
		return sb.toString();
	}

	@Override
	public void load() {
		super.load();
		// estraggo i dati 
		String s = cursor.getString(colSubject);
		// The subject must split into exactly four ";" fields. Otherwise the four fields keep
		// their previous values, which are null on the first load.
		String[] sp = s.split(";");
		if (sp.length == 4) {
			personName = sp[0];
			category2 = sp[1];
			eventDate = sp[2];
			author = sp[3];
		}
	}
	
	@Override
	protected String getExtra() {
		String s = cursor.getString(colExtra);
		// The extra must have exactly two ";" parts, or there is no extra. For example, "abc;7"
		// becomes "LINK,Pagina sul Blog,blog.example/blog/abc;CI,<category2>,7".
		String[] sp = s.split(";");
		if (sp.length != 2) {
			return "";
		}
		s = "LINK,Pagina sul Blog,blog.example/blog/" + sp[0] + ";CI," + category2 + "," + sp[1];
		return s;
	}

	@Override
	public String getViewText(View v) {
		return title + ":  " + ((TextView) v).getText().toString();
	}

}
