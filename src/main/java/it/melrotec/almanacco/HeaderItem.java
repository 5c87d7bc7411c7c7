/*
 * Renders a section header that shows the upper-cased title of the item it introduces. A new view
 * is inflated with a HeaderHolder as its tag and the typeface applied once. A recycled view is
 * rebound through that tag.
 */
package it.melrotec.almanacco;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/** Intestazione delle sezioni con il nome della sezione */
public class HeaderItem extends FeedItem {
    FeedItem source;

    HeaderItem(FeedItem source) {
        this.source = source;
    }

    @Override
    public View createView(int index, View v, ViewGroup parent, ViewFactory vf) {
        HeaderHolder holder;
        if (v == null) {
            v = vf.inflate(SeasonManager.headerLayout());
            holder = new HeaderHolder();
            holder.sectionText = (TextView) v.findViewById(R.id.sezione);
            MyApp.applyTypeface(holder.sectionText);
            v.setTag(holder);
        } else {
            holder = (HeaderHolder) v.getTag();
        }
        // The title is read on every bind, so a reused header shows the current source's name.
        holder.sectionText.setText(source.getTitle().toUpperCase());
        return v;
    }

    @Override
    public int getViewType() {
        return ItemType.HEADER.getTypeIndex();
    }
}
