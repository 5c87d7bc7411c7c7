/*
 * Closes the About dialog when OK is pressed, by cancelling the DialogInterface that the click
 * reports.
 */
package it.melrotec.almanacco;

import android.content.DialogInterface;

class AboutOkListener implements DialogInterface.OnClickListener {
	
	final AboutDialog dialog;
	
	AboutOkListener(AboutDialog dialog) {
		this.dialog = dialog;
	}

    public void onClick(DialogInterface dialog, int id) {
         // The parameter named dialog hides the field, so this cancels the clicked
         // DialogInterface.
         dialog.cancel();
    }
	
}
