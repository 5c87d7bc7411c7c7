/*
 * Dismisses the DebugDialog it was built with; dismissal runs that dialog's onDismiss, which
 * refreshes the main activity if anything changed.
 */
package it.melrotec.almanacco;

import android.view.View;

class CloseListener implements View.OnClickListener {
	
	final DebugDialog dialog;
	
	CloseListener(DebugDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
	
}
