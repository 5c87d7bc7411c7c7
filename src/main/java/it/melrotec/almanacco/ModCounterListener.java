package it.melrotec.almanacco;

import android.view.View;

class ModCounterListener implements View.OnClickListener {

	final DebugDialog dialog;
	
	ModCounterListener(DebugDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		// Empty or non-numeric text throws NumberFormatException here.
		int val = Integer.valueOf(dialog.counterView.getText().toString());
		DailyCounter.setCount(dialog.j(), val);
		dialog.markChanged();
	}

}
