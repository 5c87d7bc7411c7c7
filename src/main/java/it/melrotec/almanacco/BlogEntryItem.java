package it.melrotec.almanacco;

import android.view.View;
import android.widget.TextView;

public class BlogEntryItem extends EntryItem {

	String personName;
	String townName;
	String eventDate;
	String author;
	
	public BlogEntryItem(CalendarEntry dod, int category, String title) {
		super(dod, category, title, false);
	}

	/**
	 * Animates at most once per position. A repeated position returns false and does nothing.
	 */
	@Override
	public boolean handleKey(int index, View v) {
		if (shownPositions.contains(index)) {
			return false;
		}
		shownPositions.add(index);
		CardViewHolder cvh = (CardViewHolder) v.getTag();
		return cvh.animateText(personName, new ZoomFadeAnimator());
	}
	
	@Override
	protected String buildDescription() {
		StringBuilder sb = new StringBuilder();
		sb.append("<i>").append(townName).append(", ").append(personName).append("</i><br>");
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
			townName = sp[1];
			eventDate = sp[2];
			author = sp[3];
		}
	}
	
	@Override
	protected String getExtra() {
		String s = cursor.getString(colExtra);
		// The extra must have exactly two ";" parts, or there is no extra. For example, "abc;7"
		// becomes "LINK,Pagina sul Blog,blog.example/blog/abc;CI,<townName>,7".
		String[] sp = s.split(";");
		if (sp.length != 2) {
			return "";
		}
		s = "LINK,Pagina sul Blog,blog.example/blog/" + sp[0] + ";CI," + townName + "," + sp[1];
		return s;
	}

	@Override
	public String getViewText(View v) {
		return title + ":  " + ((TextView) v).getText().toString();
	}

}
