package it.melrotec.almanacco;

import android.widget.TextView;

// Basic animations to display appropriate texts
public interface TextAnimator {
	/**
	 * Implementations may use only t1, as ZoomFadeAnimator does.
	 */
	public void animate(TextView t1, TextView t2, String txt);
}
