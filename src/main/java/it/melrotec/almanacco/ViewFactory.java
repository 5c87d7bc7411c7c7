/*
 * Inflates row layouts with one shared inflater and resets recycled photo cards and side-image
 * rows before they are rebound. It also holds full-width, wrap-height params, one set with the
 * side margin read from resources and one without.
 */
package it.melrotec.almanacco;

import android.content.Context;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

/**
 * Costruisce le viste. In particolare può riciclare le viste vecchie.
 */
public class ViewFactory {

    /**
     * Side margin in pixels from R.dimen.lrMargin, truncated to an int.
     */
    public int margin;
    public LinearLayout.LayoutParams withMarginsParams;
    public LinearLayout.LayoutParams plainParams;

    private LayoutInflater inflater;
    /**
     * Shared by every card to put the first animated text back at the top left.
     */
    private static final FrameLayout.LayoutParams topLeftParams = new FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.WRAP_CONTENT,
            FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.LEFT);

    public View inflate(int layout) {
        // Inflated without a parent, so the layout root's own layout_ attributes are not applied
        // here.
        return inflater.inflate(layout, null);
    }


    public View recycleFotoView(View v) {
		if (v == null) {
            v = inflate(R.layout.dod_foto);
            Log.v("dod_foto", "riciclo la view " + ItemType.FOTO);
            // The holder becomes the tag that item classes read when binding.
            v.setTag(new CardViewHolder(v));
        } else {
            // riciclaggio: ripristino la vista
            CardViewHolder holder = (CardViewHolder)v.getTag();
            // Undoes what a previous entry may have set, such as the button shown by
            // EnglishEntryItem or the year animation, before the card is bound again.
            holder.button.setVisibility(View.GONE);
            holder.animView1.setVisibility(View.GONE);
            holder.animView1.setLayoutParams(topLeftParams);
            holder.animView1.clearAnimation();
            // Restores the animated text to the tAnimBig size in pixels.
            holder.animView1.setTextSize(TypedValue.COMPLEX_UNIT_PX, v.getContext()
                .getResources().getDimension(R.dimen.tAnimBig));
            holder.animView2.setVisibility(View.GONE);
            holder.animView2.clearAnimation();
        }
        return v;
    }
    ViewFactory(Context context) {
        inflater = LayoutInflater.from(context);
        margin = (int) context.getResources().getDimension(R.dimen.lrMargin);
        withMarginsParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        withMarginsParams.setMargins(margin, 0, margin, 0);
        plainParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        plainParams.setMargins(0, 0, 0, 0);
    }

    public View recycleSideImageView(View v) {
        if (v == null) {
            v = inflate(R.layout.dod_sideimg);
        } else {
            // A tag here is the ImageCycler that MoonItem leaves. It is stopped and cleared, so
            // the old animation no longer drives this view.
            ImageCycler holder = (ImageCycler) v.getTag();
            if (holder != null) {
                holder.stop();
                v.setTag(null);
            }
        }
        return v;
    }
}
