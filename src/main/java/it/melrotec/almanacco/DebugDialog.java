/*
 * Untitled debug dialog that shows the daily counter, the cycle index of today and the STARTPROMO
 * count. Its buttons move MyApp's today by one or seven days, write the edited counter, or close
 * the dialog. Each change goes through markChanged, which updates the MainActivity date at once
 * and sets a flag; on dismiss, a set flag makes MainActivity refresh once and is then cleared. The
 * hosting activity must be a MainActivity, because both paths cast to it.
 */
package it.melrotec.almanacco;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class DebugDialog extends android.support.v4.app.DialogFragment {
	
	static DebugDialog newInstance() {
		DebugDialog dialog = new DebugDialog();
	    // The style is set here, before the fragment creates its dialog.
	    dialog.setStyle(STYLE_NO_TITLE, android.R.style.Theme_Dialog);
	    return dialog;
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,	Bundle savedInstanceState) {
		 
		// Dialog view
        View view = inflater.inflate(R.layout.debug, container, false);
        
        // The counter view is kept in a field because ModCounterListener reads its text when its
        // button is pressed.
        counterView = (TextView)view.findViewById(R.id.counter);
        counterView.setText(String.valueOf(DailyCounter.getCount(getActivity())));
        
        ((TextView)view.findViewById(R.id.dainizio)).setText(String.valueOf(MyApp.cycleIndex(MyApp.getToday(), 0)));
        ((TextView)view.findViewById(R.id.promoday)).setText(String.valueOf(DailyCounter.getCountFor(getActivity(), "STARTPROMO")));

		setClickListener(view, R.id.goNextDay, new NextDayListener(this));
		setClickListener(view, R.id.goPrevDay, new PrevDayListener(this));
		setClickListener(view, R.id.goNextMonth, new NextWeekListener(this));
		setClickListener(view, R.id.goPrevMonth, new PrevWeekListener(this));
		setClickListener(view, R.id.modCounter, new ModCounterListener(this));
		setClickListener(view, R.id.chiudi, new CloseListener(this));
		
        return view;
    }
	
	private void setClickListener(View view, int buttonId, View.OnClickListener listener) {
		view.findViewById(buttonId).setOnClickListener(listener);
	}
	
	/**
	 * Editable counter field, set in onCreateView and read by ModCounterListener.
	 */
	TextView counterView;
	
	// Ritorna true se ha cambiato qualcosa (per poi refreshare il titolo)
	private boolean changed;
	
	/**
	 * Each listener calls this after a change: the flag defers the full refresh until dismissal,
	 * while the date is updated right away.
	 */
	final void markChanged() {
		changed = true;
		((MainActivity)getActivity()).updateDate();
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		super.onDismiss(dialog);
		// Several changes in one session still cause a single refresh, and the reset stops a later
		// dismissal from refreshing again.
		if (changed) {
			((MainActivity)getActivity()).refresh();
			changed = false;
		}
	}
	
}
