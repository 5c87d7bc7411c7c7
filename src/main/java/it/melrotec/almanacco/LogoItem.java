/*
 * Builds the top logo row and wires its logo button to open the logo dialog.
 */
package it.melrotec.almanacco;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

/** Testata standard della lista (riquadro in alto col logo) */
public class LogoItem extends FeedItem {
    LogoItem(CalendarEntry data) {
        this.data = data;
    }

    @Override
    public View createView(int index, View v, ViewGroup parent, ViewFactory vf) {
        // The passed view is ignored and a new season layout is inflated on every call, so this
        // row is never rebound.
        v = vf.inflate(SeasonManager.logoLayout());
        ImageButton button = (ImageButton) v.findViewById(R.id.logo);
        button.setOnClickListener(new LogoClickListener(this));
        return v;
    }
}
