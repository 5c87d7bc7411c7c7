/*
 * Moves MyApp's today back one day, then marks the debug dialog changed so the date updates.
 */
package it.melrotec.almanacco;

import android.view.View;

import java.util.Calendar;

class PrevDayListener implements View.OnClickListener {

	final DebugDialog dialog;
	
	PrevDayListener(DebugDialog dialog) {
		this.dialog = dialog;
	}
	
	@Override
	public void onClick(View v) {
		MyApp.addToToday(Calendar.DAY_OF_MONTH, -1);
		dialog.markChanged();
	}
	
}
