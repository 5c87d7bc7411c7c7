/*
 * Builds a quiz whose question and explanation both come from one description field split at a
 * pipe; QuizItem handles answers, order and scoring.
 */
package it.melrotec.almanacco;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

/** Domanda basata su elemento inglese */
public class EnglishQuizItem extends QuizItem {
	public EnglishQuizItem(CalendarEntry data, int category, String title,
			Bundle state) {
		super(data, category, title, state, "english");
	}

	@Override
	public void load() {
		super.load();
		// "Q|E" gives question Q and explanation E. No pipe, a second pipe or an empty half such
		// as "Q|" blanks both, because split drops trailing empties.
		String[] s = description.split("\\|");
		if (s.length == 2) {
			question = s[0];
			explanation = s[1];
		} else {
			question = "";
			explanation = "";
		}
	}

	@Override
	protected String getSubjectText() {
		// QuizItem.createView reassigns question and explanation after load, so returning the
		// parsed fields keeps them.
		return question;
	}

	@Override
	protected String getCorrectAnswerText() {
		return explanation;
	}
	
	@Override
	protected String getResultText() {
		return "Esatto! La risposta \u00e8: <b>" + getCorrectAnswer() + "</b>.<br>"
				+ explanation;
	}
	@Override
	protected String getHintText() {
		return "Esercitati per migliorare il tuo inglese!";
	}

	@Override
	protected String getQuestionText(View view) {
		StringBuilder b = new StringBuilder();
		b.append(((TextView) view).getText().toString());
		b.append(" ");
		return b.toString();
	}
}
