/*
 * Moves MyApp's today forward one day, then marks the debug dialog changed so the date updates.
 */
package it.melrotec.almanacco;

import android.view.View;

import java.util.Calendar;

class NextDayListener implements View.OnClickListener {

	final DebugDialog dialog;
	
	NextDayListener(DebugDialog dialog) {
		this.dialog = dialog;
	}
	
	@Override
	public void onClick(View v) {
		MyApp.addToToday(Calendar.DAY_OF_MONTH, 1);
		dialog.markChanged();
	}
	
}
