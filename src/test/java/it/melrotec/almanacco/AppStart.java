/*
 * Runs the app's start under Robolectric with a TestServer serving data around today. DataLoading
 * runs until it queues its next activity, and MainActivity is then built from that intent. Once
 * the adapter of page 7 exists, the test prints the title, the day label and the visible texts of
 * every row. It then draws the decor view into a bitmap and writes it as a PNG. printTexts walks
 * the view tree and prints each visible, non-empty TextView.
 */
package it.melrotec.almanacco;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

import static org.robolectric.Shadows.shadowOf;

/**
 * The app's start, as its host runs it: the launcher activity loads the bundled data and opens the
 * main screen, whose header and today's page are printed, and a screenshot is written to target/.
 * Run it with: mvn -B test -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "it-rIT-w360dp-h640dp-xhdpi")
public class AppStart {
	@Test
	public void start() throws Exception {
		TestServer server = TestServer.aroundToday();
		try {
			DataLoading loading = Robolectric.buildActivity(DataLoading.class).setup().get();
			// The loading activity starts the main screen only after it has loaded its data, so
			// the test polls until an intent is queued.
			TestServer.waitFor(() -> shadowOf(loading).peekNextStartedActivity() != null);
			Intent next = shadowOf(loading).getNextStartedActivity();
			MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
			DayListFragment today = (DayListFragment)main.pagerAdapter.instantiateItem(main.pager, 7);
			TestServer.waitFor(() -> today.adapter != null);
			TestServer.waitFor(() -> false);

			System.out.println(((TextView)main.findViewById(R.id.titolo)).getText());
			System.out.println(main.dayLabel.getText());
			ListAdapter adapter = today.getListView().getAdapter();
			// Each row is built fresh with a null convertView, so the printout does not depend on
			// which rows the list has laid out.
			for (int i = 0; i < adapter.getCount(); i++)
				printTexts(adapter.getView(i, null, today.getListView()));

			View screen = main.getWindow().getDecorView();
			// The bitmap takes the decor view's measured size, so the image matches the configured
			// screen.
			Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
			screen.draw(new Canvas(bitmap));
			try (FileOutputStream out = new FileOutputStream("target/screen-today.png")) {
				bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			}
		} finally {
			server.stop();
		}
	}

	/**
	 * A TextView that is hidden or empty falls to the ViewGroup branch and prints nothing; groups
	 * are walked depth-first in child order.
	 */
	private static void printTexts(View view) {
		if (view instanceof TextView && view.getVisibility() == View.VISIBLE && ((TextView)view).getText().length() > 0)
			System.out.println("  " + ((TextView)view).getText());
		else if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup)view).getChildCount(); i++)
				printTexts(((ViewGroup)view).getChildAt(i));
	}
}
