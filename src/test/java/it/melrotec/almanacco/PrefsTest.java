/*
 * Covers the Prefs screen and the static Prefs getters that read stored settings. Without the
 * ".key" sibling the getters return 0, 0, 0 and false for the stored values, and the buy row is
 * visible. Once installSibling has added the sibling and refreshed MyApp's flags, the stored
 * values take effect and the buy row is gone. DebugPanelTest also calls installSibling, with
 * ".debug".
 */
package it.melrotec.almanacco;

import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.preference.ListPreference;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The settings screen and the effective values it rules. */
@RunWith(RobolectricTestRunner.class)
public class PrefsTest {
	/** Installs a sibling package (".key", ".debug"), signed as this app, and lets MyApp see it. */
	static void installSibling(String suffix) {
		Application app = RuntimeEnvironment.getApplication();
		ShadowPackageManager pm = shadowOf(app.getPackageManager());
		PackageInfo sibling = new PackageInfo();
		sibling.packageName = app.getPackageName() + suffix;
		// The same Signature array is set on this app's own package info and on the sibling, so
		// the two report matching signatures.
		sibling.signatures = pm.getInternalMutablePackageInfo(app.getPackageName()).signatures = new Signature[] { new Signature("0a1b") };
		pm.installPackage(sibling);
		MyApp.updateFlags();
	}

	private static String summary(Prefs prefs, String key) {
		// String.valueOf turns a null summary into "null" instead of throwing.
		return String.valueOf(prefs.findPreference(key).getSummary());
	}

	@Test
	public void settingsScreen() {
		Prefs prefs = Robolectric.buildActivity(Prefs.class).setup().get();
		assertEquals("Scaricamento immagini: Sempre", summary(prefs, "DLImages"));
		assertEquals("Dimensione del testo: Normale", summary(prefs, "TSize"));
		((ListPreference)prefs.findPreference("Strisce")).setValue("2");
		assertEquals("Spazio tra le strisce: Medio 0", summary(prefs, "Strisce"));

		View buy = prefs.findViewById(R.id.buy);
		assertEquals(View.VISIBLE, buy.getVisibility());
		((ViewGroup)buy).getChildAt(1).performClick();
		Intent market = shadowOf(prefs).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, market.getAction());
		assertEquals("market://details?id=it.melrotec.almanacco.key", market.getDataString());
	}

	@Test
	public void effectiveValuesNeedTheKey() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		SharedPreferences stored = PreferenceManager.getDefaultSharedPreferences(app);
		// commit writes at once, so the getters below read these values.
		stored.edit().putString("DLImages", "2").putString("TSize", "0").putString("Strisce", "3").putBoolean("Animation", true).commit();
		assertEquals(0, (int)Prefs.getDlImagesSetting(app));
		assertEquals(0, (int)Prefs.getTextSizeOffset(app));
		assertEquals(0, (int)Prefs.getStripesSpacing(app));
		assertFalse(Prefs.isAnimationEnabled(app));

		installSibling(".key");
		assertEquals(2, (int)Prefs.getDlImagesSetting(app));
		// With the key present, stored TSize "0" gives an offset of -4 and "4" gives 4, so the
		// stored value is not the offset itself. Strisce "3" gives 30.
		assertEquals(-4, (int)Prefs.getTextSizeOffset(app));
		assertEquals(30, (int)Prefs.getStripesSpacing(app));
		assertTrue(Prefs.isAnimationEnabled(app));
		stored.edit().putString("TSize", "4").commit();
		assertEquals(4, (int)Prefs.getTextSizeOffset(app));

		Prefs prefs = Robolectric.buildActivity(Prefs.class).setup().get();
		// A new Prefs activity is built after the install to check the buy row.
		assertEquals(View.GONE, prefs.findViewById(R.id.buy).getVisibility());
	}
}
