/*
 * Checks ImageLoader through today's page. A new image view first shows the shared placeholder
 * bitmap, read here by reflection, and then the bitmap served by TestServer. A served file is then
 * overwritten with a 480-wide image and the item is refreshed. A width change from 240 to 480
 * shows that the next load fetched again instead of reusing the earlier bitmap. This is done for a
 * category 2 card photo and for the singloid strip.
 */
package it.melrotec.almanacco;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImagesTest {
	/** Job 9: a card photo and a strip show the placeholder, then the served image; refresh makes the next load fetch afresh. */
	@Test
	public void images() throws Exception {
		TestServer server = new TestServer(1, MyApp.getToday(), 1);
		try {
			MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
			// placeholderBitmap is a private static field, read by reflection so views can be
			// compared with it by identity.
			Field field = ImageLoader.class.getDeclaredField("placeholderBitmap");
			field.setAccessible(true);
			Bitmap placeholder = (Bitmap)field.get(null);
			DayListFragment today = TestServer.page(main, 7);
			// The loop keeps the last EntryItem of category 2 on the page.
			EntryItem entry = null;
			for (Object item : today.items)
				if (item instanceof EntryItem && ((EntryItem)item).category == 2)
					entry = (EntryItem)item;
			entry.refresh();
			// A fresh view is built through the adapter with no convertView, so the image load
			// starts for this view.
			ImageView photo = ((CardViewHolder)today.adapter.getView(entry.index, null, today.getListView()).getTag()).image;
			assertSame(placeholder, bitmap(photo));
			TestServer.waitFor(() -> bitmap(photo) != placeholder);
			assertEquals(240, bitmap(photo).getWidth());

			File immagini = new File(server.folder, "almanacco/immagini");
			// Overwriting torre_pisa.jpg with the 480-wide singloid image makes a refetch visible
			// as a width change.
			Files.copy(new File(immagini, "singloids/5302.jpg").toPath(), new File(immagini, "torre_pisa.jpg").toPath(), StandardCopyOption.REPLACE_EXISTING);
			entry.refresh();
			ImageView again = ((CardViewHolder)today.adapter.getView(entry.index, null, today.getListView()).getTag()).image;
			assertSame(placeholder, bitmap(again));
			// The wait targets width 480, so a reused 240-wide bitmap would not satisfy it.
			TestServer.waitFor(() -> bitmap(again).getWidth() == 480);
			assertEquals(480, bitmap(again).getWidth());

			SingloidStripItem strip = (SingloidStripItem)DayPageTest.find(today, SingloidStripItem.class);
			// The target name comes from the strip's singloidId, so the copy replaces exactly the
			// image this strip requests.
			Files.copy(new File(immagini, "singloids/5302.jpg").toPath(), new File(immagini, "singloids/" + strip.singloidId + ".jpg").toPath(), StandardCopyOption.REPLACE_EXISTING);
			strip.refresh();
			ImageView comic = (ImageView)today.adapter.getView(strip.index, null, today.getListView()).findViewById(R.id.img);
			assertSame(placeholder, bitmap(comic));
			TestServer.waitFor(() -> bitmap(comic).getWidth() == 480);
			assertEquals(480, bitmap(comic).getWidth());
		} finally {
			server.stop();
		}
	}

	/**
	 * The view must hold a BitmapDrawable, or the cast fails.
	 */
	private static Bitmap bitmap(ImageView view) {
		return ((BitmapDrawable)view.getDrawable()).getBitmap();
	}
}
