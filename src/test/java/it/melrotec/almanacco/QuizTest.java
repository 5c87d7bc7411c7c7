/*
 * Tests the quiz rows through their views. Answers are the four Buttons with ids 1 to 4, each
 * Button's tag holds its mark ImageView, R.id.risultato shows the result, and R.id.frame holds the
 * marks plus one other child. The intruder quiz on today's page records wrong and right taps, and
 * its state survives refreshPages. The English quiz is built from a Bundle whose "english" list
 * gives the button order and past taps, and saveState writes it back so a new item shows the same
 * result.
 */
package it.melrotec.almanacco;

import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.robolectric.Shadows.shadowOf;

/** Job 7: the intruder quiz on today's page, kept when the page is recreated; the quizzes' saved state and completion. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "it-rIT-w360dp-h640dp-xhdpi")
public class QuizTest {
	@Test
	public void intruderQuiz() throws Exception {
		TestServer server = TestServer.aroundToday();
		try {
			MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
			DayListFragment page = TestServer.page(main, 7);
			View quiz = TestServer.showRow(page, IntruderQuizItem.class, 0);
			assertEquals("Rifletti prima di scegliere!", result(quiz));
			// A wrong tap shows the retry text and places one mark; tapping the same wrong answer
			// again adds no mark.
			tap(quiz, "Mozart");
			assertEquals("Non \u00e8 \"Mozart\", riprova!", result(quiz));
			tap(quiz, "Mozart");
			assertEquals(1, marks(quiz));
			// After the right answer, a tap on Verdi changes nothing: the text stays the success
			// text and there are still two marks.
			tap(quiz, "Picasso");
			tap(quiz, "Verdi");
			assertEquals("Esatto! L'intruso \u00e8: Picasso.\nMotivo: Picasso \u00e8 un pittore, gli altri sono compositori.", result(quiz));
			assertEquals(R.drawable.domanda_x, mark(quiz, "Mozart"));
			assertEquals(R.drawable.domanda_v, mark(quiz, "Picasso"));
			assertEquals(2, marks(quiz));

			main.refreshPages();
			DayListFragment again = TestServer.page(main, 7);
			assertNotSame(page, again);
			View restored = TestServer.showRow(again, IntruderQuizItem.class, 0);
			// The looper is idled after the restored row is shown, before its result and marks are
			// read.
			shadowOf(Looper.getMainLooper()).idle();
			assertEquals(result(quiz), result(restored));
			assertEquals(R.drawable.domanda_x, mark(restored, "Mozart"));
			assertEquals(R.drawable.domanda_v, mark(restored, "Picasso"));
			// Once the restored quiz is solved, a further tap adds no mark.
			tap(restored, "Chopin");
			assertEquals(2, marks(restored));
		} finally {
			server.stop();
		}
	}

	@Test
	public void savedStateAndCompletion() throws Exception {
		TestServer server = TestServer.aroundToday();
		try {
			DayListFragment page = TestServer.page(Robolectric.buildActivity(MainActivity.class).setup().get(), 7);
			// Button 3 shows answer 0, the right one; button 1 was tapped before.
			Bundle state = new Bundle();
			state.putIntegerArrayList("english", new ArrayList<>(Arrays.asList(3, 1, 0, 2, 3, 1)));
			EnglishQuizItem english = new EnglishQuizItem(page.date, 12, "English Quiz", state);
			// The view is created from the item itself with the page's list view and view factory,
			// outside the adapter.
			View quiz = english.createView(0, null, page.getListView(), page.adapter.viewFactory);
			shadowOf(Looper.getMainLooper()).idle();
			// The bundle's order places going, goed, went and gone on buttons 1 to 4.
			assertEquals(Arrays.asList("going", "goed", "went", "gone"), Arrays.asList(text(quiz, 1), text(quiz, 2), text(quiz, 3), text(quiz, 4)));
			assertEquals("Esercitati per migliorare il tuo inglese!", result(quiz));
			assertEquals(R.drawable.domanda_x, mark(quiz, "going"));
			tap(quiz, "went");
			assertEquals("Esatto! La risposta \u00e8: went.\nIl verbo irregolare to go fa went al passato e gone al participio passato.", result(quiz));
			tap(quiz, "goed");
			// The right tap appends button 3 to chosenOrder; the later tap on goed appends
			// nothing.
			assertEquals(Arrays.asList(3, 1, 0, 2, 3, 1, 3), english.chosenOrder);

			// saveState writes chosenOrder back into the same Bundle that the new item reads.
			english.saveState(state);
			View reopened = new EnglishQuizItem(page.date, 12, "English Quiz", state).createView(0, null, page.getListView(), page.adapter.viewFactory);
			assertEquals(result(quiz), result(reopened));
		} finally {
			server.stop();
		}
	}

	/**
	 * Answer ids are the plain numbers 1 to 4, and an answer on no button fails with its text as
	 * message.
	 */
	private static Button button(View quiz, String answer) {
		for (int id = 1; id <= 4; id++)
			if (text(quiz, id).equals(answer))
				return quiz.findViewById(id);
		throw new AssertionError(answer);
	}

	private static String text(View quiz, int id) {
		return ((Button)quiz.findViewById(id)).getText().toString();
	}

	private static void tap(View quiz, String answer) {
		button(quiz, answer).performClick();
	}

	private static String result(View quiz) {
		return ((TextView)quiz.findViewById(R.id.risultato)).getText().toString();
	}

	/**
	 * One child of the frame is not a mark, hence the minus one.
	 */
	private static int marks(View quiz) {
		return ((FrameLayout)quiz.findViewById(R.id.frame)).getChildCount() - 1;
	}

	private static int mark(View quiz, String answer) {
		// The mark is compared by the resource id its drawable was created from.
		return shadowOf(((ImageView)button(quiz, answer).getTag()).getDrawable()).getCreatedFromResId();
	}
}
