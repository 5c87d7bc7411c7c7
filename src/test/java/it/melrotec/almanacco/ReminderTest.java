/*
 * Tests two counter-driven rows on today's page. One is the guide text in CursorItem row 51, which
 * follows DailyCounter's days of use. The other is the PromoBanner reminder, whose message depends
 * on its count and on the installed packages. The first test moves MyApp's today one day at a time
 * so that DailyCounter sees new days. The second sets the count directly and builds banners by
 * hand through kind.
 */
package it.melrotec.almanacco;

import android.content.pm.PackageInfo;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.Calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 16: the guide entry follows the days of use, the reminder card its own STARTPROMO counter; PromoBanner's choice. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "it-rIT-w360dp-h640dp-xhdpi")
public class ReminderTest {
	@Test
	public void guideAndReminderFollowTheirCounters() throws Exception {
		TestServer server = TestServer.aroundToday();
		try {
			// The app was used on four days before the reminders began.
			DailyCounter.getCount(RuntimeEnvironment.getApplication());
			DailyCounter.setCount(RuntimeEnvironment.getApplication(), 4);
			MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
			DayListFragment page = TestServer.page(main, 7);
			assertTrue(guide(page).startsWith("Il menu delle schede "));
			assertTrue(reminder(page).contains("Almanacco Key"));

			// Each of the seven steps moves today one day ahead and reads the counter twice on
			// that day. After that, both the guide and the reminder texts are expected to have
			// moved on.
			for (int day = 2; day <= 8; day++) {
				MyApp.addToToday(Calendar.DATE, 1);
				DailyCounter.getCount(main);
				DailyCounter.getCount(main);
			}
			// The server gets a day file for the shifted today before the refresh rebuilds the
			// page.
			server.writeDay(1216, MyApp.getToday());
			main.refresh();
			page = TestServer.page(main, 7);
			assertTrue(guide(page).startsWith("La pagina del mese "));
			assertTrue(reminder(page).contains("5 stelle"));
		} finally {
			MyApp.refreshToday();
			server.stop();
		}
	}

	private static String guide(DayListFragment page) {
		return ((TextView)TestServer.showRow(page, CursorItem.class, 51)).getText().toString();
	}

	private static String reminder(DayListFragment page) {
		return ((TextView)TestServer.showRow(page, PromoBanner.class, 0).findViewById(R.id.testo)).getText().toString();
	}

	@Test
	public void reminderChoice() throws Exception {
		TestServer server = TestServer.aroundToday();
		try {
			MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
			CalendarEntry today = TestServer.page(main, 7).date;
			// Only today's page shows a reminder of the counter's kinds.
			assertTrue(TestServer.page(main, 6).items.stream().noneMatch(PromoBanner.class::isInstance));
			assertTrue(kind(main, today, 11).contains("Almanacco Key"));
			assertTrue(kind(main, today, 21).contains("Almanacco Key"));
			assertTrue(kind(main, today, 8).contains("5 stelle"));
			assertEquals("", kind(main, today, 12));
			assertTrue(kind(main, today, 37).contains("Proverbi Napoletani"));
			assertEquals("", kind(main, today, 69));
			// A day five back gets the missing-data message for count 8 instead of the rating
			// request.
			assertTrue(kind(main, new CalendarEntry(-5, TestServer.page(main, 7)), 8).contains("non risultano essere presenti i dati"));

			// Installing a package turns count 12 from empty into a message, while installing the
			// package promoted at count 37 makes that one empty.
			install(main, "com.google.android.apps.plus");
			assertTrue(kind(main, today, 12).contains("suggerimenti"));
			install(main, "it.melrotec.proverbi");
			assertEquals("", kind(main, today, 37));
		} finally {
			server.stop();
		}
	}

	/** The reminder's message for the STARTPROMO count (first seen at day count 1), empty when none shows. */
	private static String kind(MainActivity main, CalendarEntry day, int count) {
		// The count has to be set before the banner is built.
		DailyCounter.setCount(main, count);
		PromoBanner banner = new PromoBanner(day, main);
		return banner.getSpan() == 0 ? "" : banner.getMessage();
	}

	private static void install(MainActivity main, String name) {
		PackageInfo info = new PackageInfo();
		// Only the package name is set, which is all the checks above rely on.
		info.packageName = name;
		shadowOf(main.getPackageManager()).installPackage(info);
	}
}
