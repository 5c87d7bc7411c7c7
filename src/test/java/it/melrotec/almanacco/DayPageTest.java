/*
 * Serves one day of data for today and checks the cards built on page 7, then removes the saints
 * rows to check that the card renders empty. Page 6, which has no data, shows the reminder banner.
 * After yesterday's data is written, a click on the banner's button replaces the page with one
 * built from that data, and the store is checked to hold those rows. find returns the first item
 * of a type on a page.
 */
package it.melrotec.almanacco;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class DayPageTest {
	/** Job 3: a served day's cards are fetched and built; a day without data shows the reminder, whose button retries. */
	@Test
	public void dayPage() throws Exception {
		// Cloned so the add changes only this copy.
		Calendar yesterday = (Calendar)MyApp.getToday().clone();
		yesterday.add(Calendar.DATE, -1);
		TestServer server = new TestServer(1, MyApp.getToday(), 1);
		try {
			MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
			DayListFragment today = TestServer.page(main, 7);
			StringBuilder texts = new StringBuilder();
			for (int i = 0; i < today.adapter.getCount(); i++)
				texts.append(TestServer.rowText(today, i));
			for (String text : new String[] {"ACCADDE OGGI", "Riapre la Torre di Pisa", "Santa Maria Crocifissa Di Rosa", "NATI IN QUESTO GIORNO", "Gustave Eiffel", "FRASE DEL GIORNO"})
				assertTrue(text, texts.indexOf(text) >= 0);
			// Rows taken from the store while the page shows leave the saints card empty, not broken.
			MyApp.getHelper().deleteEntries("cat=31 and giorno=?", AppHelpers.monthDayKey(MyApp.getToday()));
			assertEquals("\n", TestServer.rowText(today, find(today, SaintsItem.class).index));

			// Page 6 is the day before today, which the server has no data for yet, so it holds
			// the reminder banner.
			DayListFragment missing = TestServer.page(main, 6);
			PromoBanner banner = (PromoBanner)find(missing, PromoBanner.class);
			assertTrue(TestServer.rowText(missing, banner.index).contains("non risultano essere presenti i dati"));
			server.writeDay(1216, yesterday);
			((CardViewHolder)missing.adapter.getView(banner.index, null, missing.getListView()).getTag()).button.performClick();
			// The retry replaces the fragment, so the page is looked up again and must be a
			// different instance without the banner.
			DayListFragment reloaded = TestServer.page(main, 6);
			assertNotSame(missing, reloaded);
			assertNull(find(reloaded, PromoBanner.class));
			assertTrue(TestServer.rowText(reloaded, ((EntryItem)find(reloaded, EntryItem.class)).index).contains("Indipendenza del Kazakistan"));
			// hasNoEntries being false shows the retry stored yesterday's rows, not just displayed
			// them.
			assertFalse(DbManager.hasNoEntries(AppHelpers.monthDayKey(yesterday)));
		} finally {
			server.stop();
		}
	}

	/**
	 * Returns the first matching item, or null; a match is cast to FeedItem, so the type asked for
	 * must be one.
	 */
	static FeedItem find(DayListFragment page, Class<?> type) {
		for (Object item : page.items)
			if (type.isInstance(item))
				return (FeedItem)item;
		return null;
	}
}
