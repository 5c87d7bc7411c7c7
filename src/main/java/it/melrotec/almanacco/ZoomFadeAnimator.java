/*
 * Shows the text in the first view only, sized to fit the parent's width. The text grows from
 * nothing about its center while fading out, and VisibilityAnimationListener hides it at the end.
 */
package it.melrotec.almanacco;

import android.content.res.Resources;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.TextView;

public class ZoomFadeAnimator implements TextAnimator {
	
	/**
	 * One LayoutParams instance, centered horizontally, is set on every view this animator shows.
	 */
	final FrameLayout.LayoutParams layoutParams =
			new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT,
                    Gravity.CENTER_HORIZONTAL);

	// Abbiamo utilizzato un solo textview
	@Override
	public void animate(TextView t1, TextView t2, String txt) {
		showText(t1, txt, true);
	}
	
	private void showText(TextView t, String txt, Boolean isSmall) {
		t.setText(txt);
		Resources res = t.getContext().getResources();
		float smallTextSize = res.getDimension(R.dimen.tAnimSmall); 
		// Shrink the text so that it fits the parent's width
		int maxwidth = ((View)t.getParent()).getWidth();
		// The starting size comes from the dimension resource in pixels, and fitTextSize can only
		// shrink it.
		smallTextSize = CardViewHolder.fitTextSize(txt, maxwidth, smallTextSize);			
		// COMPLEX_UNIT_PX is used because getDimension already returns pixels.
		t.setTextSize(TypedValue.COMPLEX_UNIT_PX, smallTextSize);
		t.setLayoutParams(layoutParams);
		t.setVisibility(View.VISIBLE);
		t.startAnimation(createFadeAnimation(t));
	}

	private Animation createFadeAnimation(View v) {
		// A quite complicate operation, a scale animation coupled with an alpha one
		ScaleAnimation a = new ScaleAnimation(0, 11, 0, 11, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		a.setDuration(3000);
		a.setStartOffset(250);
		a.setInterpolator(new AccelerateInterpolator());
		AlphaAnimation a2 = new AlphaAnimation(1, 0);
		a2.setDuration(1000);
		a2.setStartOffset(2250);
		a2.setInterpolator(new AccelerateInterpolator());
		// Passing false lets each child keep its own AccelerateInterpolator.
		AnimationSet as = new AnimationSet(false);
		as.addAnimation(a);
		as.addAnimation(a2);
		// fillAfter holds the last frame until the listener hides the view and clears the
		// animation.
		as.setFillAfter(true);
		as.setAnimationListener(new VisibilityAnimationListener(this, v));
		return as;
	}	
}
