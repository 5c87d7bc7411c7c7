/*
 * ArrayAdapter for ShareDialog's action list that puts an optional icon at the left of each row's
 * label. icons is read by the same position as the label list, so the two lists must have the same
 * length and order.
 */
package it.melrotec.almanacco;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

class ActionAdapter extends ArrayAdapter {
	
	final ShareDialog dialog;
    private final ArrayList icons;
    private final int padding;

    ActionAdapter(ShareDialog d, Context context, int resource, int textViewResourceId, List objects, ArrayList icons, int padding) {
        super(context, resource, textViewResourceId, objects);
        dialog = d;
        this.icons = icons;
        this.padding = padding;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        // The base adapter inflates or reuses the row and writes the label into text1.
        View v = super.getView(position, convertView, parent);
        TextView tv1 = (TextView)v.findViewById(android.R.id.text1);
        // An icon id of 0 means the action has no icon, so no drawable or padding is set.
        if (((Integer)icons.get(position)).intValue() != 0) {
            tv1.setCompoundDrawablesWithIntrinsicBounds(((Integer)icons.get(position)).intValue(), 0, 0, 0);
            // padding is in pixels; ShareDialog passes 5dp already converted.
            tv1.setCompoundDrawablePadding(padding);
        }
        return v;
    }
}
