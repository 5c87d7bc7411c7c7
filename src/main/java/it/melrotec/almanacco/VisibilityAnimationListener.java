/*
 * Hides a view when its animation ends; ZoomFadeAnimator attaches it.
 */
package it.melrotec.almanacco;

import android.view.View;
import android.view.animation.Animation;

class VisibilityAnimationListener implements Animation.AnimationListener {
	final ZoomFadeAnimator owner;
	View view;
	
	VisibilityAnimationListener(ZoomFadeAnimator owner, View view) {
		this.owner = owner;
		this.view = view;			
	}
	
	public void onAnimationEnd(Animation animation) {
		// The view is hidden before clearAnimation drops the filled-after end state, so it does
		// not reappear untransformed.
		this.view.setVisibility(View.INVISIBLE);
		this.view.clearAnimation();
	}

	public void onAnimationRepeat(Animation animation) {
	}

	public void onAnimationStart(Animation animation) {		
	}
}
