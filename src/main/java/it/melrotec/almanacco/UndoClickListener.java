/*
 * Handles the undo button. It steps filledCount back one and re-enables the button that filled
 * that slot. When no slot is left filled, it disables undo and clear. It relies on filledCount
 * being above zero.
 */
package it.melrotec.almanacco;

import android.view.View;
import android.widget.Button;

class UndoClickListener implements View.OnClickListener {
	final AnagramItem game;

	UndoClickListener(AnagramItem game) {
		this.game = game;
	}

	public void onClick(View view) {
		game.filledCount--;
		game.letterButtons[game.pressedIndexes[game.filledCount]].setEnabled(true);
		game.letterViews[game.filledCount].setText("");
		if (game.filledCount == 0)
			game.disableButtons(new Button[] { game.undoButton, game.clearButton });
	}
}
