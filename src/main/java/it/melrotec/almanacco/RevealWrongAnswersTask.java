package it.melrotec.almanacco;

/** Task che corregge visivamente le risposte alle domande di quiz */
class RevealWrongAnswersTask implements Runnable {
	final QuizItem quiz;

	RevealWrongAnswersTask(QuizItem quiz) {
		this.quiz = quiz;
	}

	@Override
	public void run() {
		// Entries from index 5 on are taps. Each one is marked again without animation.
		if (quiz.chosenOrder.size() > 5)
			for (int i = 5; i < quiz.chosenOrder.size(); i++)
				quiz.addMark(quiz.answerButtons[((Integer) quiz.chosenOrder
						.get(i)) - 1], false);
	}
}
