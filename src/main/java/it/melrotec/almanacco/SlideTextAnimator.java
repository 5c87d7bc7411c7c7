/*
 * Puts the same text in two views and slides them horizontally in opposite directions at the same
 * time.
 */
package it.melrotec.almanacco;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;

public class SlideTextAnimator implements TextAnimator {
	@Override
	public void animate(TextView t1, TextView t2, String txt) {
		setAnimatedText(t1, txt, createSlideAnimation(true));
		setAnimatedText(t2, txt, createSlideAnimation(false));
	}
	
	private void setAnimatedText(TextView t, String txt, Animation a) {
		t.setText(txt);
		t.setVisibility(View.VISIBLE);
		t.startAnimation(a);
	}
	
	private Animation createSlideAnimation(boolean isLeft) {
		TranslateAnimation a;
		// The first view starts shifted right by the parent's width and ends shifted left by its
		// own width; the second view moves the opposite way. The vertical offset stays zero
		// throughout.
		if (isLeft)
			a = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_PARENT, 1f, TranslateAnimation.RELATIVE_TO_SELF, -1f
				, TranslateAnimation.RELATIVE_TO_PARENT, 0f, TranslateAnimation.RELATIVE_TO_PARENT, 0);
		else
			a = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, -1f, TranslateAnimation.RELATIVE_TO_PARENT, 1f
				, TranslateAnimation.RELATIVE_TO_PARENT, 0f, TranslateAnimation.RELATIVE_TO_PARENT, 0);
		// With fillAfter both views stay at their end positions after the 250 ms start offset and
		// 2000 ms run.
		a.setDuration(2000);
		a.setInterpolator(new SineInterpolator());
		a.setFillAfter(true);
		a.setStartOffset(250);
		return a;
	}	

}
