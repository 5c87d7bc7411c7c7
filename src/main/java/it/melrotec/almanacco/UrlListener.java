/*
 * Menu listener that opens a fixed URL through an ACTION_VIEW intent, with factories for Play
 * Store and YouTube links.
 */
package it.melrotec.almanacco;

import android.view.View;

public class UrlListener extends MenuClickListener
{
	private String url;

	public UrlListener(String url)
	{
		super(null);
		this.url = url;
	}

	@Override
	public void onClick(View v)
	{
		AppHelpers.openUrl(v.getContext(), this.url);
	}

	static UrlListener marketLink(String pkgId)
	{
		// The market scheme opens the app's store page for the given package id.
		return new UrlListener("market://details?id=" + pkgId);
	}

	static UrlListener youtubeLink(String id)
	{
		return new UrlListener("http://www.youtube.com/watch?v=" + id);
	}
}
