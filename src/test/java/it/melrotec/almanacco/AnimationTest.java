/*
 * Sends a scroll-idle event to the list on page 7 and checks what each card does once the
 * scrolling stops. The year text gets a TranslateAnimation, and the blog name gets an
 * AnimationSet. The moon row's tag becomes an ImageCycler and its image changes. When that same
 * row view is rebound to the tip entry, it stops cycling and shows a smile image. The stop helper
 * calls the list's own scroll listener, so no real scrolling takes place.
 */
package it.melrotec.almanacco;

import android.os.Looper;
import android.view.View;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job 10: when the list stops scrolling, the first visible card animates (year slide, blog zoom-fade, moon phases).
 * A 320dp screen makes the year's card taller than the 100dp the slide needs.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "it-rIT-w320dp-h640dp-xhdpi")
public class AnimationTest {
	@Test
	public void animationsWhenScrollingStops() throws Exception {
		TestServer server = TestServer.aroundToday();
		try {
			DayListFragment page = TestServer.page(Robolectric.buildActivity(MainActivity.class).setup().get(), 7);

			TextView year = stop(page, TestServer.showRow(page, EntryItem.class, 2)).findViewById(R.id.anim1);
			assertEquals(View.VISIBLE, year.getVisibility());
			assertEquals("1773", year.getText().toString());
			assertTrue(year.getAnimation() instanceof TranslateAnimation);

			TextView name = stop(page, TestServer.showRow(page, BlogEntryItem.class, 0)).findViewById(R.id.anim1);
			assertEquals(View.VISIBLE, name.getVisibility());
			assertEquals("Luca", name.getText().toString());
			assertTrue(name.getAnimation() instanceof AnimationSet);

			View moonRow = TestServer.showRow(page, MoonItem.class, 0);
			ImageView moon = moonRow.findViewById(R.id.image);
			// The resource id before the idle is kept, so that a different id after 100 ms shows
			// the cycler has moved on.
			int phase = shadowOf(moon.getDrawable()).getCreatedFromResId();
			stop(page, moon);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			assertTrue(moonRow.getTag() instanceof ImageCycler);
			assertNotEquals(phase, shadowOf(moon.getDrawable()).getCreatedFromResId());

			// The cycling moon row, reused for the tip card, stops cycling and shows the tip's smile.
			int tip = page.entries.indexOf(page.entries.stream().filter(e -> e instanceof TipItem).findFirst().get());
			page.adapter.getView(tip, moonRow, page.getListView());
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
			assertTrue(moon.getResources().getResourceEntryName(shadowOf(moon.getDrawable()).getCreatedFromResId()).startsWith("sorrisi"));
		} finally {
			server.stop();
		}
	}

	/**
	 * Calls the registered scroll listener with SCROLL_STATE_IDLE, as the end of a fling would,
	 * and returns the row so the call can be chained.
	 */
	private static View stop(DayListFragment page, View row) {
		shadowOf(page.getListView()).getOnScrollListener().onScrollStateChanged(page.getListView(), AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		return row;
	}
}
