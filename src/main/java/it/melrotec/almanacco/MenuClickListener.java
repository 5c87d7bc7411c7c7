/*
 * Click handler that turns a feed item's share data into a share dialog, joining the text and the
 * URL with a space.
 */
package it.melrotec.almanacco;

import android.view.View;

class MenuClickListener implements View.OnClickListener
{
	FeedItem item;

	MenuClickListener(FeedItem item)
	{
		this.item = item;
	}

	@Override
	public void onClick(View menu)
	{
		ShareInfo sInfo = item.buildShareInfo(menu, true);

		// String.valueOf turns a null text into the word null.
		StringBuilder shareable = new StringBuilder(String.valueOf(sInfo.text));
		shareable.append(" ");
		shareable.append(sInfo.url);
		MyApp.showMenuDialog(item.data.getFragmentManager(), sInfo.title, shareable.toString(), sInfo.tag, sInfo.detail);
	}

	static void attachListener(View menuView, MenuClickListener listener)
	{
		menuView.setOnClickListener(listener);			
	}
}
