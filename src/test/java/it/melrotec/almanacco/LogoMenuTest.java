/*
 * Opens the logo menu from the LogoItem row of today's page and picks its items by position
 * through choose. Items 0 to 2 start an activity whose data is a fixed address. Item 3 starts a
 * chooser that wraps a mail intent. Item 4 opens an about dialog whose message begins with the app
 * version and with the device values read from Build. The dialog returned for item 3 is used to
 * check the menu's title and its five items.
 */
package it.melrotec.almanacco;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Build;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;


import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 14: the logo at the end of today's page opens the logo menu; each of its five items. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "it-rIT-w360dp-h640dp-xhdpi")
public class LogoMenuTest {
	@Test
	public void logoMenu() throws Exception {
		TestServer server = TestServer.aroundToday();
		try {
			MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
			View logo = TestServer.showRow(TestServer.page(main, 7), LogoItem.class, 0).findViewById(R.id.logo);
			// targets[i] is the data string expected for menu item i, for the first three items
			// only.
			String[] targets = {"https://plus.google.com/100000000000000000000/posts/example", "http://apps.example/",
				"market://details?id=it.melrotec.almanacco"};
			for (int i = 0; i < 3; i++) {
				choose(logo, i);
				assertEquals(targets[i], shadowOf(main).getNextStartedActivity().getDataString());
			}
			AlertDialog menu = choose(logo, 3);
			assertEquals("Almanacco", shadowOf(menu).getTitle());
			assertEquals(5, shadowOf(menu).getItems().length);
			Intent chooser = shadowOf(main).getNextStartedActivity();
			assertEquals("Invia Segnalazione sulla App", chooser.getStringExtra(Intent.EXTRA_TITLE));
			// The chooser carries the actual mail intent as its EXTRA_INTENT extra.
			Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
			assertEquals(Intent.ACTION_SENDTO, mail.getAction());
			assertEquals("mailto:support@apps.example?subject=Segnalazione%20sulla%20app%20Almanacco", mail.getDataString());

			choose(logo, 4);
			// The looper is idled so the about dialog is shown before getLatestAlertDialog reads
			// it.
			shadowOf(Looper.getMainLooper()).idle();
			AlertDialog about = ShadowAlertDialog.getLatestAlertDialog();
			assertEquals("Informazioni", shadowOf(about).getTitle());
			String message = shadowOf(about).getMessage().toString();
			// Only the start of the message is fixed, and passing message makes a failure print
			// the whole text.
			assertTrue(message, message.startsWith("Almanacco: 1.0\nAndroid: " + Build.VERSION.RELEASE + " (" + Build.VERSION.CODENAME
				+ ")\nModello: " + Build.MODEL + "\n"));
		} finally {
			server.stop();
		}
	}

	/**
	 * Each call clicks the logo again, so every item is chosen from a freshly shown menu, which is
	 * returned.
	 */
	private static AlertDialog choose(View logo, int item) {
		logo.performClick();
		shadowOf(Looper.getMainLooper()).idle();
		AlertDialog menu = ShadowAlertDialog.getLatestAlertDialog();
		shadowOf(menu).clickOnItem(item);
		return menu;
	}
}
