/*
 * Forwards the tapped row position of the share list to ShareDialog.runAction.
 */
package it.melrotec.almanacco;

import android.content.DialogInterface;

class ShareListener implements DialogInterface.OnClickListener {

	final ShareDialog dialog;
	
	ShareListener(ShareDialog dialog) {
		this.dialog = dialog;
	}

    public void onClick(DialogInterface dlg, int which) {
        dialog.runAction(which);
    }

}
