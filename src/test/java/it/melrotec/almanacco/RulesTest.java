/*
 * Checks rules that need no screen. These cover Easter and feast 4 from Feasts.applyFeast, weekday
 * steps from Feasts.moveToWeekday, and YearRemainingItem's year-end text. They also cover
 * RandomChoice's rounds and SeasonManager's seasons and layouts. Dates start from
 * MyApp.midnightToday and are compared as "day month year" text, so the time of day plays no part.
 * seasons changes MyApp's shared today and restores it in finally.
 */
package it.melrotec.almanacco;

import it.melrotec.feast.Feasts;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Calendar;
import java.util.HashSet;
import java.util.Set;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

/** Rules the day, month and year pages rest on. */
@RunWith(RobolectricTestRunner.class)
public class RulesTest {
	private static Calendar date(int year, int month, int day) {
		Calendar c = MyApp.midnightToday();
		// set replaces only year, month and day, keeping the midnight time from midnightToday.
		c.set(year, month, day);
		return c;
	}

	private static String text(Calendar c) {
		return AppHelpers.formatDayMonth(c) + " " + c.get(Calendar.YEAR);
	}

	@Test
	public void easter() {
		int[][] known = { { 1818, Calendar.MARCH, 22 }, { 1954, Calendar.APRIL, 18 }, { 1981, Calendar.APRIL, 19 },
			{ 2024, Calendar.MARCH, 31 }, { 2025, Calendar.APRIL, 20 }, { 2038, Calendar.APRIL, 25 }, { 2049, Calendar.APRIL, 18 } };
		// Feast 2 applied from 1 June of each listed year must land on that year's listed date,
		// with dates ranging from 22 March to 25 April.
		for (int[] e : known)
			assertEquals(text(date(e[0], e[1], e[2])), text(Feasts.applyFeast(date(e[0], Calendar.JUNE, 1), 2)));
		// Feast 4 is November's fourth Thursday, also when 31 October is a Thursday (2024).
		assertEquals("28 novembre 2024", text(Feasts.applyFeast(date(2024, Calendar.JUNE, 1), 4)));
		assertEquals("27 novembre 2025", text(Feasts.applyFeast(date(2025, Calendar.JUNE, 1), 4)));
	}

	@Test
	public void moveToWeekday() {
		// From Monday 2 December 2024 and from Thursday 5 December 2024; the starting day never counts.
		assertEquals("5 dicembre 2024", text(Feasts.moveToWeekday(date(2024, Calendar.DECEMBER, 2), Calendar.THURSDAY, 1)));
		assertEquals("12 dicembre 2024", text(Feasts.moveToWeekday(date(2024, Calendar.DECEMBER, 2), Calendar.THURSDAY, 2)));
		assertEquals("28 novembre 2024", text(Feasts.moveToWeekday(date(2024, Calendar.DECEMBER, 2), Calendar.THURSDAY, -1)));
		// From Thursday 5 December, a count of 1 skips the start and reaches the 12th, and a count
		// of 0 returns the start itself.
		assertEquals("12 dicembre 2024", text(Feasts.moveToWeekday(date(2024, Calendar.DECEMBER, 5), Calendar.THURSDAY, 1)));
		// A count of -2 steps back over 28 November to 21 November.
		assertEquals("21 novembre 2024", text(Feasts.moveToWeekday(date(2024, Calendar.DECEMBER, 5), Calendar.THURSDAY, -2)));
		assertEquals("5 dicembre 2024", text(Feasts.moveToWeekday(date(2024, Calendar.DECEMBER, 5), Calendar.THURSDAY, 0)));
		// From Saturday the 7th the next Sunday is the 8th, and from Sunday the 8th the previous
		// Saturday is the 7th.
		assertEquals("8 dicembre 2024", text(Feasts.moveToWeekday(date(2024, Calendar.DECEMBER, 7), Calendar.SUNDAY, 1)));
		assertEquals("7 dicembre 2024", text(Feasts.moveToWeekday(date(2024, Calendar.DECEMBER, 8), Calendar.SATURDAY, -1)));
	}

	@Test
	public void daysLeftAtYearEnd() {
		// A single item is reused, and only day.date changes between calls, so buildHtml reads the
		// entry's date each time.
		CalendarEntry day = new CalendarEntry(0, new DayPageFragment());
		YearRemainingItem item = new YearRemainingItem(day);
		day.date = date(2024, Calendar.DECEMBER, 31);
		// 2024 is a leap year, so 31 December is its day 366.
		assertTrue(item.buildHtml(), item.buildHtml().matches("E' il 366° giorno .*\\. E' l'ultimo giorno del 2024\\."));
		day.date = date(2024, Calendar.DECEMBER, 30);
		assertTrue(item.buildHtml(), item.buildHtml().endsWith(". Domani è l'ultimo giorno del 2024."));
		day.date = date(2025, Calendar.DECEMBER, 29);
		// 29 December 2025 is day 363 of 365, leaving 2 days.
		assertTrue(item.buildHtml(), item.buildHtml().endsWith(". Alla fine del 2025 mancano 2 giorni."));
		day.date = date(2024, Calendar.JANUARY, 1);
		// 1 January 2024 is day 1 of 366, leaving 365.
		assertTrue(item.buildHtml(), item.buildHtml().matches("E' il 1° giorno .* Alla fine del 2024 mancano 365 giorni\\."));
		day.date = date(2024, Calendar.JULY, 1);
		// 1 July 2024 comes after 182 days (31+29+31+30+31+30), so it is day 183 and 366-183
		// leaves 183.
		assertTrue(item.buildHtml(), item.buildHtml().endsWith(" mancano 183 giorni."));
	}

	@Test
	public void randomChoiceDrawsEachOncePerRound() {
		// Each round of five next() calls must return five different values that include 0 and 4,
		// and the second round works as well.
		RandomChoice choice = new RandomChoice(5);
		for (int round = 0; round < 2; round++) {
			Set<Integer> drawn = new HashSet<>();
			for (int i = 0; i < 5; i++)
				drawn.add(choice.next());
			assertEquals(5, drawn.size());
			assertTrue(drawn.contains(0) && drawn.contains(4));
		}
		// draw is then called once both rounds are used up and must fail with an AssertionError
		// carrying this message.
		try {
			choice.draw();
			fail();
		} catch (AssertionError expected) {
			assertEquals("richiesto another() su RndChoice vuoto", expected.getMessage());
		}
	}

	@Test
	public void seasons() {
		// The cases fix the edges: Halloween runs from 25 October to 1 November and Christmas from
		// 18 to 25 December.
		Object[][] cases = { { Calendar.OCTOBER, 24, Season.NRM }, { Calendar.OCTOBER, 25, Season.HALLOWEEN },
			{ Calendar.NOVEMBER, 1, Season.HALLOWEEN }, { Calendar.NOVEMBER, 2, Season.NRM }, { Calendar.DECEMBER, 17, Season.NRM },
			{ Calendar.DECEMBER, 18, Season.NATALE }, { Calendar.DECEMBER, 25, Season.NATALE }, { Calendar.DECEMBER, 26, Season.NRM } };
		try {
			for (Object[] c : cases) {
				MyApp.getToday().set(2026, (Integer)c[0], (Integer)c[1]);
				// The failure message shows the case as day/month with the month counted from 1.
				assertEquals(c[1] + "/" + ((Integer)c[0] + 1), c[2], SeasonManager.currentSeason());
			}
			// Each layout check first sets today to a date in the season it expects.
			MyApp.getToday().set(2026, Calendar.OCTOBER, 31);
			assertEquals(R.layout.dod_header_halloween, (int)SeasonManager.headerLayout());
			assertEquals(R.layout.dod_logo_halloween, (int)SeasonManager.logoLayout());
			MyApp.getToday().set(2026, Calendar.DECEMBER, 20);
			assertEquals(R.layout.dod_divider_natale, (int)SeasonManager.dividerLayout());
			MyApp.getToday().set(2026, Calendar.MAY, 1);
			assertEquals(R.layout.dod_header, (int)SeasonManager.headerLayout());
		} finally {
			MyApp.refreshToday();
		}
	}
}
