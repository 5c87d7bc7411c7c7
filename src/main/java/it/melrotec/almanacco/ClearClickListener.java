/*
 * Handles the clear button by calling resetInput, which empties every slot and re-enables every
 * letter.
 */
package it.melrotec.almanacco;

import android.view.View;

class ClearClickListener implements View.OnClickListener {
	final AnagramItem game;

	ClearClickListener(AnagramItem game) {
		this.game = game;
	}

	public void onClick(View view) {
		game.resetInput();
	}
}
