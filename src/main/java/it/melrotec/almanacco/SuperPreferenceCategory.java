/*
 * Preference category whose header view gets a fixed opaque background color each time it is
 * created, replacing the default style's background.
 */
package it.melrotec.almanacco;

import android.content.Context;
import android.preference.PreferenceCategory;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

public class SuperPreferenceCategory extends PreferenceCategory
{
	public SuperPreferenceCategory(Context context)
	{
		super(context);
	}
	
	public SuperPreferenceCategory(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}
	
	public SuperPreferenceCategory(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
	}

	@Override
	protected View onCreateView(ViewGroup parent)
	{
		View categoryItem = super.onCreateView(parent);
		// The leading ff is the alpha byte, which makes the color fully opaque.
		categoryItem.setBackgroundColor(0xffd9eff8);
		return categoryItem;
	}
}
