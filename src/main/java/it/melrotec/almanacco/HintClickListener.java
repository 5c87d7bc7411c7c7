/*
 * Handles the hint button. It takes the first unsolved word in HashMap iteration order, which is
 * not fixed, and shows it masked with " *" except at one random position. Example: "amore" with
 * index 2 shows " * * o * *". When every word is solved, the word is empty and only "Parola =" is
 * shown.
 */
package it.melrotec.almanacco;

import android.view.View;

import java.util.Iterator;
import java.util.Map;

class HintClickListener implements View.OnClickListener {
	final AnagramItem game;

	HintClickListener(AnagramItem game) {
		this.game = game;
	}

	public void onClick(View view) {
		String word = "";
		Iterator iterator = game.wordMap.entrySet().iterator();
		do {
			if (!iterator.hasNext())
				break;
			Map.Entry e = (Map.Entry) iterator.next();
			if (!((Boolean) e.getValue()).booleanValue()) {
				word = (String) e.getKey();
				break;
			}
		} while (true);

		int index = game.randomizer.next();
		StringBuilder builder = new StringBuilder();
		for (int i = 0; i < word.length(); i++)
			builder.append(i != index ? " *" : " " + word.charAt(index));

		game.showToast(view.getContext(), "Parola =" + builder);
	}
}
