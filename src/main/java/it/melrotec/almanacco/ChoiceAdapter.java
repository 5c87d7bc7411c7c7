/*
 * Binds ChoiceItem rows to a layout holding a title and a checkbox and passes checkbox clicks back
 * to the owning SceltaDod. Checked state is read again from SceltaDod.isCategoryEnabled on every
 * bind, so the owner keeps the stored settings and recycled rows never carry a stale state.
 */
package it.melrotec.almanacco;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import java.util.List;

class ChoiceAdapter extends ArrayAdapter implements View.OnClickListener
{
	final SceltaDod owner;

	public ChoiceAdapter(SceltaDod owner, Context ctx, List list)
	{
		super(ctx, R.layout.scelta_item, list);
		this.owner = owner;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		final Context ctx = parent.getContext();

		ChoiceViewHolder holder;
		if (convertView == null) {
			convertView =
				LayoutInflater.from(ctx).inflate(R.layout.scelta_item, null);
			holder = new ChoiceViewHolder(this.owner);
			holder.titleView =
				(TextView)convertView.findViewById(android.R.id.text1);
			holder.checkBox =
				(CheckBox)convertView.findViewById(R.id.checkBox);
			// The listener is attached only when the row is inflated; recycled rows keep it.
			holder.checkBox.setOnClickListener(this);
			convertView.setTag(holder);
		} else {
			holder = (ChoiceViewHolder)convertView.getTag();
		}

		final ChoiceItem item = (ChoiceItem)getItem(position);
		holder.titleView.setText(item.label);
		holder.checkBox.setChecked(SceltaDod.isCategoryEnabled(ctx, item.choiceId));
		// The tag holds the current item's category id, which onClick reads back because one
		// listener serves every row.
		holder.checkBox.setTag(item.choiceId);
		return convertView;
	}

	@Override
	public void onClick(View v)
	{
		CheckBox cb = (CheckBox)v;
		// By the time onClick runs, the checkbox has already toggled, so isChecked is the new
		// state.
		int catid = (Integer)v.getTag();
		this.owner.setCategoryEnabled(catid, cb.isChecked());
	}
}
