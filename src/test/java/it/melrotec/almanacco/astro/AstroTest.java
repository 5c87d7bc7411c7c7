/*
 * Checks the Italian sun and moon texts that MoonCalendar produces for December 2026 days. Times
 * are pulled out of the text with regexes and compared in minutes, within a few minutes. It also
 * covers HourAngle formatting, wrapping and labels, Observer's location text, and how MoonDay and
 * MoonPhase map a moon age to a phase.
 */
package it.melrotec.almanacco.astro;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Calendar;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Sun and moon for Rome as the Sun and Moon cards get them, and the rules under them. */
@RunWith(RobolectricTestRunner.class)
public class AstroTest {
	private static Calendar day(int month, int day) {
		Calendar c = Calendar.getInstance();
		// Only the date is set; the time of day stays the current clock time.
		c.set(2026, month, day);
		return c;
	}

	private static double find(String text, String regex) {
		Matcher m = Pattern.compile(regex).matcher(text);
		assertTrue(text, m.find());
		// Group 1 is parsed after the Italian decimal comma becomes a point. A missing match fails
		// with the whole text as the message.
		return Double.parseDouble(m.group(1).replace(',', '.'));
	}

	/** The time of day after the given words, in minutes. */
	private static double after(String text, String words) {
		// For "sorge alle <b>07:31" this gives 7 * 60 + 31 = 451; the optional <b> covers bold
		// times.
		return find(text, words + " alle (?:<b>)?(\\d\\d)") * 60 + find(text, words + " alle (?:<b>)?\\d\\d:(\\d\\d)");
	}

	@Test
	public void sunAndMoonForRome() {
		String sun = MoonCalendar.sunDescription(day(Calendar.DECEMBER, 16));
		double rise = after(sun, "sorge"), set = after(sun, "tramonta");
		assertEquals(7 * 60 + 30, rise, 3);
		assertEquals(16 * 60 + 40, set, 3);
		assertEquals(12 * 60 + 5, after(sun, "culmine è"), 3);
		// The stated day length must match set minus rise within one minute, with the minutes
		// taken from the text's end.
		assertEquals(set - rise, find(sun, "Durata del giorno (\\d+) ore") * 60 + find(sun, " e (\\d+) minuti\\.$"), 1);

		Context context = RuntimeEnvironment.getApplication();
		MoonCalendar moon = new MoonCalendar();
		moon.setDate(day(Calendar.DECEMBER, 15));
		String text = moon.moonDescription();
		assertEquals(11 * 60 + 27, after(text, "sorge"), 4);
		assertEquals(22 * 60 + 45, after(text, "tramonta"), 4);
		// Phase, visibility, age and icon follow the clock time of the run: take a day all in one phase.
		moon.setDate(day(Calendar.DECEMBER, 16));
		text = moon.moonDescription();
		assertTrue(text, text.contains("Fase Lunare: Primo Quarto."));
		double age = find(text, "Età della Luna: ([\\d,]+)");
		assertEquals(6.7, age, 0.6);
		assertEquals(42, find(text, "Visibile al: (\\d+)%"), 6);
		// The icon switches at the midpoint (5.72 + 7.12) / 2 = 6.42: a younger age gives moon_13,
		// otherwise moon_16.
		assertEquals(age < (5.72 + 7.12) / 2 ? "moon_13" : "moon_16", context.getResources().getResourceEntryName(moon.getMoonIcon(context)));

		for (int d = 10; d <= 24; d++) {
			moon.setDate(day(Calendar.DECEMBER, d));
			// December 10 to 23 point to December 24. On the 24th itself the next full moon is
			// January 22.
			assertTrue(d + ": " + moon.moonDescription(), moon.moonDescription().endsWith(
				"La prossima luna piena ci sarà il <b>" + (d < 24 ? "24 dicembre" : "22 gennaio") + "</b>."));
		}
	}

	@Test
	public void hourAngleLabelsAndWrap() {
		// 1.2525 h is 1 h 15.15 min, so "01:15"; 25.5 wraps past 24 to 1.5, "01:30"; a negative
		// angle keeps its sign.
		assertEquals("01:15", new HourAngle(1.2525).toString());
		assertEquals("01:30", new HourAngle(25.5).toString());
		assertEquals("-01:30", new HourAngle(-1.5).toString());
		// 1 - 23 = -22 wraps to 2, "02:00".
		assertEquals("02:00", HourAngle.subtract(new HourAngle(1.0), new HourAngle(23.0)).toString());
		assertEquals(1, HourAngle.compare(new HourAngle(23.0), new HourAngle(1.0)));
		assertEquals("3 ore", new HourAngle(3.0).toLabel());
		// 9.17 h is 9 h 10.2 min, so "10 minuti". 1.02 h gives 1.2 min, "ed un minuto", and 1.09 h
		// gives 5.4 min, 5. With zero hours only "e 30 minuti" remains.
		assertEquals("9 ore e 10 minuti", new HourAngle(9.17).toLabel());
		assertEquals("un'ora ed un minuto", new HourAngle(1.02).toLabel());
		assertEquals("un'ora e 5 minuti", new HourAngle(1.09).toLabel());
		assertEquals("e 30 minuti", new HourAngle(0.5).toLabel());
	}

	@Test
	public void observerShowsItsLocation() {
		Observer rome = new Observer(Calendar.getInstance(), 41.9109, 12.4818, 20.0);
		// 41.9109° is 41° 54.654', so 54' 39"; 12.4818° is 12° 28.908', so 28' 54".
		assertTrue(rome.toString(), rome.toString().matches("Latitudine 41°54'39\" \\(41.9109\\d*\\) N,  Longitudine 12°28'54\" \\(12.4818\\d*\\) E, .*"));
		rome.setLocation(-0.5, 12.4818, 20.0);
		// A latitude between 0 and -1 keeps its minus sign even though the degree part is 0.
		assertTrue(rome.toString(), rome.toString().startsWith("Latitudine -0°30'0\" ("));
	}

	@Test
	public void moonPhaseIndexFollowsAge() {
		MoonDay moon = new MoonDay(new Observer(Calendar.getInstance(), 41.9109, 12.4818, 20.0));
		assertEquals(0, moon.phaseIndexAt(0.1));
		assertEquals(1, moon.phaseIndexAt(1.5));
		assertEquals(10, moon.phaseIndexAt(10.0));
		assertEquals(15, moon.phaseIndexAt(14.3));
		assertEquals(29, moon.phaseIndexAt(27.3));
		// Past the last icon the lunation wraps to the new moon.
		assertEquals(0, moon.phaseIndexAt(28.0));
		assertEquals(MoonPhase.FULL, MoonPhase.fromAge(14.8));
		assertEquals(MoonPhase.NEW, MoonPhase.fromAge(28.0));
	}
}
