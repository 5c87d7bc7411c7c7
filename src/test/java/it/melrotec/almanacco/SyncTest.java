/*
 * Runs the sync end to end against a TestServer, a local HTTP server reached through the JVM proxy
 * properties. Setting up MainActivity starts the background sync, and the tests poll until it has
 * finished. The first test follows the daily sync over two runs. The second checks that the
 * journal version reaches the promo banner.
 */
package it.melrotec.almanacco;

import android.content.Context;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class SyncTest {
	@After
	public void forgetPurchase() throws Exception {
		// purchased is a private static field, and newVersion waits on isPurchased. Resetting it
		// through reflection keeps one test's state out of the next.
		Field purchased = MyApp.class.getDeclaredField("purchased");
		purchased.setAccessible(true);
		purchased.set(null, null);
	}

	/** Job 5: the daily sync fetches the next five days and records their stamps, once a day, later only the changed ones. */
	@Test
	public void dailySync() throws Exception {
		Calendar day = (Calendar)MyApp.getToday().clone();
		day.add(Calendar.DATE, 1);
		// Five days starting tomorrow are served from samples 1215, 1216, 1217, 1215, 1216 (1215 +
		// i % 3).
		TestServer server = new TestServer(1, day, 5);
		try {
			MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
			// The DATIUPDATED key appearing in the DBMANAGER preferences is taken as the sign that
			// the sync has finished.
			TestServer.waitFor(() -> main.getSharedPreferences("DBMANAGER", Context.MODE_PRIVATE).contains("DATIUPDATED"));
			DbManager store = MyApp.getHelper();
			String[] keys = new String[5];
			for (int i = 0; i < 5; i++) {
				keys[i] = AppHelpers.monthDayKey(day);
				assertEquals(stamp(server, keys[i]), store.getStatusUpdated(keys[i]));
				// Days with i % 3 == 2 come from sample 1217, which has two category 70 rows; the
				// others have one.
				assertEquals(i % 3 == 2 ? 2 : 1, store.countDay(70, keys[i]));
				day.add(Calendar.DATE, 1);
			}

			day.add(Calendar.DATE, -5);
			// keys[0] is rewritten with 1217's rows, and its file time is pushed a day ahead so
			// its journal stamp differs from the stored one.
			File changed = server.writeDay(1217, day);
			changed.setLastModified(changed.lastModified() + 86400000L);
			store.deleteEntries("giorno=?", keys[1]);
			new AlmanacSyncLoader(main).syncDatabase();
			// The marker from the first sync is still in the preferences, so this run fetches
			// nothing and keys[0] keeps its single row.
			assertEquals(1, store.countDay(70, keys[0]));

			// on another day only the changed day is fetched again
			main.getSharedPreferences("DBMANAGER", Context.MODE_PRIVATE).edit().clear().commit();
			new AlmanacSyncLoader(main).syncDatabase();
			assertEquals(2, store.countDay(70, keys[0]));
			assertEquals(stamp(server, keys[0]), store.getStatusUpdated(keys[0]));
			// keys[1]'s stamp did not change, so it is not fetched again and its deleted rows stay
			// missing.
			assertEquals(0, store.countDay(70, keys[1]));
		} finally {
			server.stop();
		}
	}

	/** Job 5: a journal version above 1 turns on the 'new version' reminder. */
	@Test
	public void newVersion() throws Exception {
		// A version 2 journal serving two days from today.
		TestServer server = new TestServer(2, MyApp.getToday(), 2);
		try {
			MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
			TestServer.waitFor(MyApp::isPurchased);
			main.refreshPages();
			DayListFragment today = TestServer.page(main, 7);
			assertTrue(TestServer.rowText(today, DayPageTest.find(today, PromoBanner.class).index).contains("nuova versione"));
		} finally {
			server.stop();
		}
	}

	private static String stamp(TestServer server, String key) {
		// The file time is formatted like the journal stamps, so equality shows the stored stamp
		// is the server's value.
		return new SimpleDateFormat("yyyyMMddHHmmss").format(new Date(new File(server.folder, "almanacco/dati/" + key).lastModified()));
	}
}
