package it.melrotec.almanacco;

import android.view.View;

class ModCounterListener implements View.OnClickListener {

	final DebugDialog dialog;
	
	ModCounterListener(DebugDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		// Empty or non-numeric text leaves the count as it is.
		int val;
		try {
			val = Integer.valueOf(dialog.counterView.getText().toString());
		} catch (NumberFormatException exc) {
			return;
		}
		DailyCounter.setCount(dialog.getActivity(), val);
		dialog.markChanged();
	}

}
