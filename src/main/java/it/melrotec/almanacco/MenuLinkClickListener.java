/*
 * Opens the image menu dialog with a comma-separated action. The action is "LINK", the stored link
 * and the share tag, or a "NO" notice when the item's share info has an empty tag.
 */
package it.melrotec.almanacco;

import android.view.View;

/** Pulsante che mostra un menu per navigare a un link */
class MenuLinkClickListener extends MenuClickListener {
    String link;
    MenuLinkClickListener(FeedItem item, String link) {
        super(item);
        this.link = link;
    }
    @Override
    public void onClick(View v) {
        ShareInfo info = item.buildShareInfo(v, false);
        String action;
        if (info.tag.equals(""))
            action = "NO,informazioni non presenti";
        else 
            action = "LINK," + link + "," + info.tag;
        MyApp.showMenuDialog(item.data.getFragmentManager(), "Menù Immagine", null, action, null);
    }
}
