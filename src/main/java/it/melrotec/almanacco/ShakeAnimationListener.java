package it.melrotec.almanacco;

import android.content.Context;
import android.view.animation.Animation;

/**
 * When the shake of a wrong or repeated word ends, clears the letters for the next try.
 */
class ShakeAnimationListener implements Animation.AnimationListener {
	final AnagramItem game;
	Context context;

	ShakeAnimationListener(AnagramItem game, Context context) {
		this.game = game;
		this.context = context;
	}

	public void onAnimationEnd(Animation animation) {
		game.afterCheck(context);
	}

	public void onAnimationRepeat(Animation animation) {
	}

	public void onAnimationStart(Animation animation) {
	}
}
