/*
 * Checks both paths through DataLoading. The first launch loads the bundled assets/almanacco.tab
 * into the DbManager store and then starts MainActivity. A later launch starts MainActivity at
 * once and finishes. The line count of the bundled file is the expected row count of the store.
 */
package it.melrotec.almanacco;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.nio.file.Files;
import java.nio.file.Paths;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FirstLaunchTest {
	/** Job 1: the first launch loads the bundled data, a later one goes straight to the main screen. */
	@Test
	public void firstAndLaterLaunch() throws Exception {
		DataLoading first = Robolectric.buildActivity(DataLoading.class).setup().get();
		// The first launch starts MainActivity only after loading, so the test polls until a start
		// is queued.
		TestServer.waitFor(() -> shadowOf(first).peekNextStartedActivity() != null);
		assertEquals(MainActivity.class.getName(), shadowOf(first).getNextStartedActivity().getComponent().getClassName());
		assertTrue(new VersionPrefs(first).isCurrentVersion());
		DbManager store = new DbManager().open(first);
		// One row is expected per line of the bundled file.
		int rows = Files.readAllLines(Paths.get("assets/almanacco.tab")).size();
		assertEquals(rows, store.countRows("", null));
		store.close();
		// a later open of the store does not load the bundled data again
		store = new DbManager().open(first);
		assertEquals(rows, store.countRows("", null));
		store.close();

		DataLoading later = Robolectric.buildActivity(DataLoading.class).setup().get();
		// No waiting here: on a later launch the start is already queued once setup returns.
		Intent next = shadowOf(later).getNextStartedActivity();
		assertNotNull(next);
		assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(later.isFinishing());
		// loadingContext still holds the first activity, so the later launch did not replace it.
		assertSame(first, DataLoading.loadingContext);
	}
}
