/*
 * Caches the child views of a recycled choice row.
 */
package it.melrotec.almanacco;

import android.widget.CheckBox;
import android.widget.TextView;

class ChoiceViewHolder
{
	final SceltaDod owner;
	CheckBox checkBox;
	TextView titleView;

	ChoiceViewHolder(SceltaDod owner)
	{
		this.owner = owner;
	} 
}
