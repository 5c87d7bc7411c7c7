package it.melrotec.almanacco;

import android.os.Bundle;
import android.view.View;

/** Domanda basata su elemento nella categoria dell'intruso */
public class IntruderQuizItem extends QuizItem {
	public IntruderQuizItem(CalendarEntry data, int category, String title,
			Bundle state) {
		// The key "intruso" keeps this quiz's state apart from the English quiz when both share a
		// Bundle.
		super(data, category, title, state, "intruso");
	}

	@Override
	protected String getSubjectText() {
		return "Indica (toccandolo) quale tra i seguenti elementi è"
				+ " l'<b>intruso</b> del gruppo.";
	}

	@Override
	protected String getResultText() {
		// explanation is the description column here and is shown as the reason.
		return "Esatto! L'intruso \u00e8: <b>" + getCorrectAnswer()
				+ "</b>.<br>Motivo: " + explanation;
	}

	@Override
	protected String getHintText() {
		return "Rifletti prima di scegliere!";
	}

	@Override
	protected String getQuestionText(View view) {
		return "Quale tra i seguenti elementi \u00e8 l'intruso del gruppo? ";
	}
}
