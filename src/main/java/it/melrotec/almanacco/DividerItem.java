/*
 * Supplies the divider row placed between feed sections, built from the season's divider layout.
 */
package it.melrotec.almanacco;

import android.view.View;
import android.view.ViewGroup;

/** Divisorio tra le sezioni. */
public class DividerItem extends FeedItem {
    @Override
    public int getViewType() {
        return ItemType.DIVIDER.getTypeIndex();
    }

    @Override
    public View createView(int index, View v, ViewGroup parent, ViewFactory vf) {
        // A recycled divider is returned untouched, since this row binds no data.
        if (v == null)
            v = vf.inflate(SeasonManager.dividerLayout());
        return v;
    }
}
