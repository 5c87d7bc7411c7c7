/*
 * Menu listener that hands a name and a URL to MyApp.shareText when clicked, without using the
 * parent's argument.
 */
package it.melrotec.almanacco;

import android.view.View;

public class LinkListener extends MenuClickListener
{
	private String name;
	private String url;

	public LinkListener(String name, String url)
	{
		super(null);
		this.name = name;
		this.url = url;
	}

	@Override
	public void onClick(View v)
	{
		MyApp.shareText(v.getContext(), this.name, this.url);
	}
}
