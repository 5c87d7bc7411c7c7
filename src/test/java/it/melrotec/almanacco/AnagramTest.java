/*
 * Drives the anagram row on page 7 of MainActivity through a TestServer, pressing letter views as
 * a user would. It checks undo and clear, the toasts for a wrong, a found and a repeated word, the
 * list of found words, and the hints. It then rebuilds the pages with refreshPages and checks that
 * a wrong word, a partial word and the found words come back. The helpers find letter views by
 * their first character and read the word from the slot views.
 */
package it.melrotec.almanacco;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 8: the anagram game on today's page (letters rsota, words astro, sarto, sorta, tarso), kept when the page is recreated. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "it-rIT-w360dp-h640dp-xhdpi")
public class AnagramTest {
	@Test
	public void anagramGame() throws Exception {
		TestServer server = TestServer.aroundToday();
		try {
			MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
			View game = TestServer.showRow(TestServer.page(main, 7), AnagramItem.class, 0);
			assertEquals("Trova le 4 parole che si possono formare usando tutte le lettere indicate.", text(game, R.id.domanda));
			// After AST and one undo only T goes back to the pool; S stays disabled because it is
			// still in the word.
			press(game, "AST");
			game.findViewById(R.id.Undo).performClick();
			assertEquals("AS", word(game));
			assertTrue(letter(game, 'T').isEnabled());
			assertFalse(letter(game, 'S').isEnabled());
			game.findViewById(R.id.Clear).performClick();
			assertEquals("", word(game));
			assertTrue(letter(game, 'S').isEnabled());
			assertFalse(game.findViewById(R.id.Undo).isEnabled());

			// RSOTA uses all five letters but is not a listed word, so the letters stay filled
			// until the shake ends; the one-second idle lets it finish and clear them.
			press(game, "RSOTA");
			assertEquals("Questa parola non \u00e8 tra quelle da trovare!", ShadowToast.getTextOfLatestToast());
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
			assertEquals("", word(game));
			assertTrue(letter(game, 'R').isEnabled());
			assertTrue(letter(game, 'R').isEnabled());
			press(game, "ASTRO");
			assertEquals("Bravo, parola trovata!", ShadowToast.getTextOfLatestToast());
			// A repeated word gets its own toast and also shakes, so the idle below clears it
			// before the next word.
			press(game, "ASTRO");
			assertEquals("Parola gi\u00e0 trovata!", ShadowToast.getTextOfLatestToast());
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
			press(game, "SARTO");
			press(game, "SORTA");
			assertEquals("Trovate: ASTRO, SARTO, SORTA", text(game, R.id.trovati));
			// Five hints show each letter of the word left once.
			char[] hints = new char[5];
			// Each toast is the prefix followed by five space-separated tokens, a letter or an
			// asterisk; each revealed letter is kept at its position, so five hints together
			// should spell the word still missing.
			for (int i = 0; i < 5; i++) {
				game.findViewById(R.id.Hint).performClick();
				String[] hint = ShadowToast.getTextOfLatestToast().substring("Parola = ".length()).split(" ");
				for (int p = 0; p < 5; p++)
					if (!hint[p].equals("*"))
						hints[p] = hint[p].charAt(0);
			}
			assertEquals("tarso", new String(hints));

			// A wrong word saved while its letters are filled shakes again when restored, then clears.
			press(game, "RSOTA");
			main.refreshPages();
			// refreshPages rebuilds the rows, so the old view is stale and the row is looked up
			// again before the idle.
			game = TestServer.showRow(TestServer.page(main, 7), AnagramItem.class, 0);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
			assertEquals("", word(game));
			assertTrue(letter(game, 'R').isEnabled());
			// A two-letter partial word is left in place to check that the rebuild restores the
			// typed letters and keeps them disabled.
			press(game, "TA");
			main.refreshPages();
			View restored = TestServer.showRow(TestServer.page(main, 7), AnagramItem.class, 0);
			assertEquals("Trovate: ASTRO, SARTO, SORTA", text(restored, R.id.trovati));
			assertEquals("TA", word(restored));
			assertFalse(letter(restored, 'A').isEnabled());
			// Completing the fourth word shows the completed marker and disables both the letters
			// and the hint button.
			press(restored, "RSO");
			assertEquals("Trovate: ASTRO, SARTO, SORTA, TARSO", text(restored, R.id.trovati));
			assertEquals(View.VISIBLE, restored.findViewById(R.id.completato).getVisibility());
			assertFalse(letter(restored, 'R').isEnabled());
			assertFalse(restored.findViewById(R.id.Hint).isEnabled());
		} finally {
			server.stop();
		}
	}

	/**
	 * Letters are matched on the first character of their text; a letter that is not found fails
	 * the test with AssertionError.
	 */
	private static View letter(View game, char c) {
		ViewGroup letters = game.findViewById(R.id.letters);
		for (int i = 0; i < letters.getChildCount(); i++)
			if (((TextView)letters.getChildAt(i)).getText().charAt(0) == c)
				return letters.getChildAt(i);
		throw new AssertionError(c);
	}

	private static void press(View game, String word) {
		for (char c : word.toCharArray())
			letter(game, c).performClick();
	}

	/**
	 * Empty slots add nothing, so a cleared word reads as an empty string.
	 */
	private static String word(View game) {
		ViewGroup slots = game.findViewById(R.id.word);
		StringBuilder word = new StringBuilder();
		for (int i = 0; i < slots.getChildCount(); i++)
			word.append(((TextView)slots.getChildAt(i)).getText());
		return word.toString();
	}

	private static String text(View game, int id) {
		return ((TextView)game.findViewById(id)).getText().toString();
	}
}
