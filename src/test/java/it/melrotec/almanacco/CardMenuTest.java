/*
 * The first test writes a day's data, builds MainActivity and works the third EntryItem card on
 * page 7. It checks the text menu's title and its three items: open the link, share through a
 * chooser, and copy to the clipboard. It also checks the image menu and the buttons of three card
 * kinds. It then installs a social app's package and checks that the share item targets that
 * package. The second test calls buildShareInfo directly to check the thirty-word cut, the link
 * built from the idvoce tag, and the fallbacks to the base address.
 */
package it.melrotec.almanacco;

import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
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
import org.robolectric.shadows.ShadowAlertDialog;


import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 6: the card menus, the image menu and the card buttons; FeedItem's share URL and truncation. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "it-rIT-w360dp-h640dp-xhdpi")
public class CardMenuTest {
	@Test
	public void cardMenusAndButtons() throws Exception {
		TestServer server = TestServer.aroundToday();
		server.writeDay(1215, MyApp.midnightToday());
		try {
			MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
			DayListFragment page = TestServer.page(main, 7);
			View card = TestServer.showRow(page, EntryItem.class, 2);
			TextView text = card.findViewById(R.id.testo);

			AlertDialog menu = open(text);
			assertEquals("Accadde Oggi", shadowOf(menu).getTitle());
			assertEquals(3, menu.getListView().getAdapter().getCount());
			assertEquals("Wikipedia", menu.getListView().getAdapter().getItem(0));
			// Item 0 starts a view intent for the entry's link, read back from the activity's
			// shadow.
			shadowOf(menu).clickOnItem(0);
			assertEquals("http://it.wikipedia.org/wiki/Torre_di_Pisa", shadowOf(main).getNextStartedActivity().getDataString());
			// Item 1 shares through a chooser, so the real intent is taken from EXTRA_INTENT; its
			// text must start with the card title, today's day and month and the event year, and
			// end with the entry's page link.
			shadowOf(open(text)).clickOnItem(1);
			Intent chooser = shadowOf(main).getNextStartedActivity();
			String shared = ((Intent)chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
			assertTrue(shared, shared.startsWith("Accadde Oggi " + AppHelpers.formatDayMonth(MyApp.getToday()) + " 2001 - Riapre"));
			assertTrue(shared, shared.endsWith(" http://www.almanac-site.example/almanacco/voce/torre-pisa-2001"));
			// Item 2 copies exactly the text that was shared.
			shadowOf(open(text)).clickOnItem(2);
			assertEquals(shared, ((ClipboardManager)main.getSystemService(Context.CLIPBOARD_SERVICE)).getText().toString());

			AlertDialog photo = open(card.findViewById(R.id.image));
			assertEquals("Men\u00f9 Immagine", shadowOf(photo).getTitle());
			assertEquals("Fonte Foto", photo.getListView().getAdapter().getItem(0));
			shadowOf(photo).clickOnItem(0);
			assertEquals("http://it.wikipedia.org/wiki/Torre_di_Pisa", shadowOf(main).getNextStartedActivity().getDataString());

			assertEquals("http://www.youtube.com/watch?v=esempio0001", clickButton(page, EnglishEntryItem.class, main));
			assertEquals("http://it.wikipedia.org/wiki/Torre_di_Pisa", clickButton(page, ShareLinkItem.class, main));
			assertEquals("market://details?id=it.melrotec.almanacco.key", clickButton(page, PromoBanner.class, main));

			// Once this package is installed the text menu offers a direct share to it as its
			// second item, so the menu is opened again on a freshly shown row.
			PackageInfo plus = new PackageInfo();
			plus.packageName = "com.google.android.apps.plus";
			shadowOf(main.getPackageManager()).installPackage(plus);
			menu = open(TestServer.showRow(page, EntryItem.class, 2).findViewById(R.id.testo));
			assertEquals("Condividi su Google+", menu.getListView().getAdapter().getItem(1));
			shadowOf(menu).clickOnItem(1);
			assertEquals("com.google.android.apps.plus", shadowOf(main).getNextStartedActivity().getPackage());
		} finally {
			server.stop();
		}
	}

	/**
	 * Idling the main looper runs any work the click posted, before the latest dialog is read.
	 */
	private static AlertDialog open(View view) {
		view.performClick();
		shadowOf(Looper.getMainLooper()).idle();
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	/**
	 * The card kind must have a view with id button whose click starts a view intent; its data
	 * string is returned.
	 */
	private static String clickButton(DayListFragment page, Class<?> type, MainActivity main) {
		TestServer.showRow(page, type, 0).findViewById(R.id.button).performClick();
		return shadowOf(main).getNextStartedActivity().getDataString();
	}

	@Test
	public void shareUrlAndTruncation() {
		// A plain TextView carries the text and, in its idvoce tag, the entry id that the share
		// link is built from.
		TextView view = new TextView(RuntimeEnvironment.getApplication());
		String thirty = "uno due tre quattro cinque sei sette otto nove dieci undici dodici tredici quattordici quindici "
			+ "sedici diciassette diciotto diciannove venti ventuno ventidue ventitre ventiquattro venticinque "
			+ "ventisei ventisette ventotto ventinove trenta";
		// Thirty-one words: the text is cut after the thirtieth word and "..." is appended.
		view.setText(thirty + " trentuno");
		view.setTag(R.id.idvoce, "una-voce");
		ShareInfo info = new TextEntryItem(null, 2, "Accadde Oggi").buildShareInfo(view, true);
		assertEquals("http://www.almanac-site.example/almanacco/voce/una-voce", info.url);
		assertEquals(thirty + "...", info.text);

		// Exactly thirty words plus a trailing space are left unchanged, so only a thirty-first
		// word triggers the cut.
		view.setText(thirty + " ");
		assertEquals(thirty + " ", new TextEntryItem(null, 2, "Accadde Oggi").buildShareInfo(view, true).text);

		// With category 21 and the flag false, the link falls back to the base address and no text
		// is set.
		info = new TextEntryItem(null, 21, "Parole e Modi di Dire").buildShareInfo(view, false);
		assertEquals("http://www.almanac-site.example/almanacco/", info.url);
		assertNull(info.text);

		// Without an id tag the link is the base address, even for category 2 with the flag true.
		view.setTag(R.id.idvoce, null);
		assertEquals("http://www.almanac-site.example/almanacco/", new TextEntryItem(null, 2, "Accadde Oggi").buildShareInfo(view, true).url);
	}
}
