/*
 * Drives the debug panel in Robolectric. A TestServer serves data from yesterday, and
 * PrefsTest.installSibling registers the ".debug" sibling. A tap on the title then opens the panel
 * as the fragment tagged "dialogDebug". The panel's date buttons move MyApp's today and the day
 * label, its counter field writes DailyCounter, and closing it replaces today's page. The finally
 * block restores the real today, removes the sibling and recomputes MyApp's flags, so the shared
 * static state is back as before.
 */
package it.melrotec.almanacco;

import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowPackageManager;

import java.util.Calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 15: with the debug sibling installed, the home tap opens the debug panel, which shifts the date, sets the day counter and refreshes on close. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "it-rIT-w360dp-h640dp-xhdpi")
public class DebugPanelTest {
	@Test
	public void debugPanel() throws Exception {
		// today is a working copy that the loop shifts by hand in step with the panel, then
		// compares with MyApp.getToday().
		Calendar today = MyApp.midnightToday();
		Calendar yesterday = (Calendar)today.clone();
		yesterday.add(Calendar.DATE, -1);
		TestServer server = new TestServer(1, yesterday, 3);
		PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
		ShadowPackageManager packages = shadowOf(pm);
		try {
			PrefsTest.installSibling(".debug");

			MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
			DayListFragment page = TestServer.page(main, 7);
			main.findViewById(R.id.titolo).performClick();
			// Idling the main looper lets the dialog fragment be added before its view is looked
			// up.
			shadowOf(Looper.getMainLooper()).idle();
			View panel = main.getSupportFragmentManager().findFragmentByTag("dialogDebug").getView();
			assertEquals("1", ((TextView)panel.findViewById(R.id.counter)).getText().toString());
			// Buttons and shifts pair by index, and the month buttons move by seven days here.
			// From date T the loop expects T+1, T-6, T-7 and finally T again.
			int[] buttons = {R.id.goNextDay, R.id.goPrevMonth, R.id.goPrevDay, R.id.goNextMonth};
			int[] shifts = {1, -7, -1, 7};
			for (int i = 0; i < buttons.length; i++) {
				panel.findViewById(buttons[i]).performClick();
				today.add(Calendar.DATE, shifts[i]);
				assertEquals(today.getTime(), MyApp.getToday().getTime());
				assertEquals("\u00ab " + AppHelpers.formatLongDate(today) + " \u00bb", main.dayLabel.getText().toString());
			}
			((TextView)panel.findViewById(R.id.counter)).setText("9");
			panel.findViewById(R.id.modCounter).performClick();
			assertEquals(9, DailyCounter.getCount(main));

			panel.findViewById(R.id.chiudi).performClick();
			shadowOf(Looper.getMainLooper()).idle();
			DayListFragment refreshed = TestServer.page(main, 7);
			// A different fragment instance for page 7 shows that closing the panel rebuilt the
			// pages.
			assertNotSame(page, refreshed);
			assertTrue(((TextView)TestServer.showRow(refreshed, CursorItem.class, 51)).getText().toString().startsWith("La Luna "));
		} finally {
			// updateFlags runs after removePackage so MyApp recomputes its flags without the debug
			// sibling.
			MyApp.refreshToday();
			packages.removePackage("it.melrotec.almanacco.debug");
			MyApp.updateFlags();
			server.stop();
		}
	}
}
