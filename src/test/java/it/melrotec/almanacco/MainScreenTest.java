/*
 * Walks MainActivity's main screen step by step with an ActivityController, so the header can be
 * checked between create and start. A date in the Christmas season picks the Christmas header at
 * create, and start resets today to the real date. The test then checks the ten pager pages with
 * today at index 7, the day label of several pages, the title tap back to today, and the menu
 * button opening Prefs. The finally block restores MyApp's today.
 */
package it.melrotec.almanacco;

import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.Calendar;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
	/** Job 2: header, day label, ten pages, page changes, home and menu. */
	@Test
	public void mainScreen() throws Exception {
		TestServer server = new TestServer(1, MyApp.getToday(), 1);
		try {
			// a Christmas date shows the Christmas header; onStart then goes back to the real today
			MyApp.getToday().set(Calendar.MONTH, Calendar.DECEMBER);
			MyApp.getToday().set(Calendar.DAY_OF_MONTH, 20);
			ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).create();
			MainActivity main = controller.get();
			assertEquals(R.drawable.xtitle_natale, shadowOf(main.headerLayout.getBackground()).getCreatedFromResId());
			controller.start().postCreate(null).resume().visible();
			Calendar today = MyApp.getToday();
			// After start, today must again equal midnight of the real date.
			assertEquals(MyApp.midnightToday(), today);

			assertEquals("Almanacco", ((TextView)main.findViewById(R.id.titolo)).getText().toString());
			assertEquals("\u00ab " + AppHelpers.formatLongDate(today) + " \u00bb", main.dayLabel.getText().toString());
			assertEquals(10, main.pager.getAdapter().getCount());
			assertEquals(7, main.pager.getCurrentItem());

			// Page 4 is three pages before today's page 7, so its label shows the date three days
			// back with "(-3)".
			main.pager.setCurrentItem(4);
			assertEquals("\u00ab " + AppHelpers.formatLongDate(shifted(today, -3)) + " (-3) \u00bb", main.dayLabel.getText().toString());
			main.pager.setCurrentItem(0);
			// Page 0, seven days back, has no leading « in its label, unlike the middle pages.
			assertEquals(AppHelpers.formatLongDate(shifted(today, -7)) + " (-7) \u00bb", main.dayLabel.getText().toString());
			main.pager.setCurrentItem(8);
			// Pages 8 and 9 are the month and year pages, and the year label has no closing ».
			assertEquals("\u00ab mese di " + AppHelpers.monthName(today) + " \u00bb", main.dayLabel.getText().toString());
			main.pager.setCurrentItem(9);
			assertEquals("\u00ab anno " + today.get(Calendar.YEAR), main.dayLabel.getText().toString());

			main.findViewById(R.id.titolo).performClick();
			assertEquals(7, main.pager.getCurrentItem());
			assertEquals("\u00ab " + AppHelpers.formatLongDate(today) + " \u00bb", main.dayLabel.getText().toString());

			main.findViewById(R.id.imenu).performClick();
			assertEquals(Prefs.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		} finally {
			MyApp.refreshToday();
			server.stop();
		}
	}

	/**
	 * The clone keeps the shared today unchanged.
	 */
	private static Calendar shifted(Calendar day, int days) {
		Calendar shifted = (Calendar)day.clone();
		shifted.add(Calendar.DATE, days);
		return shifted;
	}
}
