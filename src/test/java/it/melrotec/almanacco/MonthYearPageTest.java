/*
 * Checks the month page (pager index 8) against assets/almanacco.tab and the year page (index 9)
 * against values computed in the test. yearFacts checks YearItem's text for fixed years. The month
 * page must hold EntryItems of categories 82, 80, 81, 90 and 83 in that order, each labelled with
 * the month. The year page lists this year's items, then next year's, then the logo.
 */
package it.melrotec.almanacco;

import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class MonthYearPageTest {
	/** Job 4: the month page's bundled items for "MM", the year page's facts for this year and the next. */
	@Test
	public void monthAndYearPages() throws Exception {
		TestServer server = new TestServer(1, MyApp.getToday(), 1);
		try {
			MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
			// Calendar.MONTH counts from 0, so adding 1 and padding to two digits gives the file's
			// month field; March gives "03".
			String month = String.format("%02d", MyApp.getToday().get(Calendar.MONTH) + 1);
			DayListFragment monthPage = TestServer.page(main, 8);
			List<Integer> categories = new ArrayList<>();
			for (Object item : monthPage.items)
				if (item instanceof EntryItem) {
					categories.add(((EntryItem)item).category);
					assertEquals(month, ((EntryItem)item).data.label);
				}
			assertEquals(Arrays.asList(82, 80, 81, 90, 83), categories);
			String fruit = null, app = null;
			// Lines are tab-separated, and a line starting with the category, 0 and the month is
			// that month's entry. The test takes column 4 (from 0) for category 80 and column 5
			// for category 90.
			for (String line : Files.readAllLines(Paths.get("assets/almanacco.tab"))) {
				if (line.startsWith("80\t0\t" + month + "\t"))
					fruit = line.split("\t")[4];
				if (line.startsWith("90\t0\t" + month + "\t"))
					app = line.split("\t")[5];
			}
			// Item 1 is the category 80 entry, by the order asserted above.
			assertTrue(TestServer.rowText(monthPage, ((FeedItem)monthPage.items.get(1)).index).contains(fruit));
			// The app of the month shares its store link by package.
			EntryItem appItem = (EntryItem)monthPage.items.get(3);
			TextView appText = ((CardViewHolder)monthPage.adapter.getView(appItem.index, null, monthPage.getListView()).getTag()).text;
			assertTrue(appItem.getViewText(appText).endsWith("details?id=" + app));

			int year = MyApp.getToday().get(Calendar.YEAR);
			DayListFragment yearPage = TestServer.page(main, 9);
			List<String> types = new ArrayList<>();
			StringBuilder texts = new StringBuilder();
			for (Object item : yearPage.items) {
				types.add(item.getClass().getSimpleName());
				texts.append(TestServer.rowText(yearPage, ((FeedItem)item).index));
			}
			// This year has three items, the year, movable feasts and daylight saving, but next
			// year has no DaylightSavingItem.
			assertEquals(Arrays.asList("YearItem", "MovableFeastsItem", "DaylightSavingItem", "YearItem", "MovableFeastsItem", "LogoItem"), types);
			assertEquals(year + 1, ((YearItem)yearPage.items.get(3)).year);
			assertEquals("L'anno prossimo", ((YearItem)yearPage.items.get(3)).getTitle());
			// The start of daylight saving is recomputed as March's last Sunday by stepping back
			// from 31 March. If 31 March were a Tuesday, the loop would stop on the 29th.
			Calendar dst = Calendar.getInstance();
			dst.set(year, Calendar.MARCH, 31);
			while (dst.get(Calendar.DAY_OF_WEEK) != Calendar.SUNDAY)
				dst.add(Calendar.DATE, -1);
			// texts concatenates every row of the year page, so each fragment only has to appear
			// somewhere in it.
			for (String text : new String[] {"L'anno " + year + " (in numeri romani: ", "Pasqua: ", "Inizio: " + dst.get(Calendar.DAY_OF_MONTH) + " marzo", "L'anno " + (year + 1), "Inizierà con un"})
				assertTrue(text, texts.indexOf(text) >= 0);
		} finally {
			server.stop();
		}
	}

	/** YearItem's facts: Roman numerals, the leap-year rule, the first weekday and the Chinese sign. */
	@Test
	public void yearFacts() {
		// 1900 is divisible by 100 but not by 400 and so has 365 days, while 2000 is divisible by
		// 400 and has 366.
		assertTrue(message(1900).startsWith("L'anno <b>1900</b> (in numeri romani: MCM) conta 365 giorni (non è bisestile). E' iniziato con un lunedì. Per il calendario cinese il 1900 è l'anno del <b>topo</b>."));
		assertTrue(message(2000).startsWith("L'anno <b>2000</b> (in numeri romani: MM) conta 366 giorni (è bisestile). E' iniziato con un sabato."));
		assertTrue(message(2024).contains("(in numeri romani: MMXXIV) conta 366 giorni (è bisestile)"));
		assertTrue(message(2023).contains("(in numeri romani: MMXXIII) conta 365 giorni (non è bisestile). E' iniziato con una domenica."));
		assertTrue(message(1994).contains("(in numeri romani: MCMXCIV)"));
		assertTrue(message(1949).contains("(in numeri romani: MCMXLIX)"));
		assertTrue(message(2012).endsWith("il 2012 è l'anno del <b>drago</b>."));
	}

	/**
	 * CalendarEntry takes an offset from the current year, so the year is passed as year minus
	 * today's year; with today in 2026, 2024 gives -2.
	 */
	private static String message(int year) {
		return new YearItem(new CalendarEntry(Calendar.YEAR, year - MyApp.getToday().get(Calendar.YEAR), new YearFragment()), false).getMessage();
	}
}
