/*
 * Moves MyApp's today forward seven days, then marks the debug dialog changed so the date updates.
 */
package it.melrotec.almanacco;

import android.view.View;

import java.util.Calendar;

class NextWeekListener implements View.OnClickListener {

	final DebugDialog dialog;
	
	NextWeekListener(DebugDialog dialog) {
		this.dialog = dialog;
	}
	
	@Override
	public void onClick(View v) {
		MyApp.addToToday(Calendar.DAY_OF_MONTH, 7);
		dialog.markChanged();
	}
	
}
