/*
 * Handles a letter button by forwarding it to onLetterClicked, which finds the letter index from
 * the button's id.
 */
package it.melrotec.almanacco;

import android.view.View;

class LetterClickListener implements android.view.View.OnClickListener {
	final AnagramItem game;

	LetterClickListener(AnagramItem game) {
		this.game = game;
	}

	public void onClick(View view) {
		game.onLetterClicked(view);
	}
}
