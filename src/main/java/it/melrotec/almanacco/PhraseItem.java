/*
 * Shows the day's phrase as italic description followed by the bold brown subject, in text one
 * size step smaller than the default.
 */
package it.melrotec.almanacco;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

/** Mostra una frase */
public class PhraseItem extends TextEntryItem {
	PhraseItem(CalendarEntry data, int category, String title) {
		super(data, category, title);
	}

	@Override
	protected StringBuilder appendEntry(String subject, String description) {
		StringBuilder b = new StringBuilder();
		// Reverses the base order: the description comes first and the subject goes on the line
		// below.
		b.append("<i>").append(description).append("</i>").append("<br>");
		b.append(MyApp.colorTag("7D440B")).append("<b>").append(subject).append("</b></font>");
		return b;
	}

    @Override
    public View createView(int index, View v, ViewGroup parent, ViewFactory vf) {
        // A fresh layout is inflated every time; the ignore view type keeps the list from
        // recycling it.
        v = vf.inflate(R.layout.dod_frase);
        TextView labelView = (TextView) v.findViewById(R.id.testo);
        MyApp.applyTextSizeWithOffset(-1, labelView);
        bindText(labelView);
        return v;
    }

    @Override
    public int getViewType() {
        return AdapterView.ITEM_VIEW_TYPE_IGNORE;
    }
}
