/*
 * Checks sync rules one piece at a time. JournalLoader is parsed from lines supplied by a subclass
 * instead of a download, and FileFetcher.unzip is run on in-memory archives. AlmanacSyncLoader's
 * purge runs against a Robolectric database with no active network, while the app's "today" is
 * moved to chosen dates.
 */
package it.melrotec.almanacco;

import android.content.ContentValues;
import android.content.Context;
import android.net.ConnectivityManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.Arrays;
import java.util.Calendar;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SyncRulesTest {
	/**
	 * These are MMdd day keys: January 5, December 15 and December 30.
	 */
	static final String[] DAYS = {"0105", "1215", "1230"};

	/** JournalLoader rejects a journal under four lines or with a non-numeric version. */
	@Test
	public void journalRejections() {
		// Three lines are fewer than four, so parse fails even though the version is numeric.
		assertFalse(journal("1", "20260101000000", "0101:20260101000000").parse());
		assertFalse(journal("x", "20260101000000", "0101:20260101000000", "0102:20260102000000").parse());
		// The lines run as version, newest stamp, then MMdd:yyyyMMddHHmmss lines, the same layout
		// DataServer.journal writes.
		JournalLoader ok = journal("2", "20260102000000", "0101:20260101000000", "0102:20260102000000");
		assertTrue(ok.parse());
		assertEquals(2, ok.getVersion());
		assertEquals("20260102000000", ok.getValue("0102"));
	}

	private static JournalLoader journal(String... text) {
		return new JournalLoader() {
			@Override
			boolean download() {
				// Overriding download fills the loader's lines field directly, so parse runs
				// without any network.
				lines.addAll(Arrays.asList(text));
				return true;
			}
		};
	}

	/** FileFetcher.unzip fails on an empty archive and extracts only the first entry. */
	@Test
	public void unzip() throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// An archive with no entries fails. Because the later check reads exactly "first", the
		// failed call also wrote nothing to out.
		assertFalse(FileFetcher.unzip(new ByteArrayInputStream(zip()), out));
		assertTrue(FileFetcher.unzip(new ByteArrayInputStream(zip("first", "second")), out));
		assertEquals("first", out.toString());
	}

	private static byte[] zip(String... entries) throws Exception {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
			for (String entry : entries) {
				zip.putNextEntry(new ZipEntry(entry));
				// Each entry holds its own name as content, so the output shows which entry was
				// extracted.
				zip.write(entry.getBytes());
			}
		}
		return bytes.toByteArray();
	}

	/** The sync's purge drops day rows and stamps older than eight days ago, keeping January's when that day is in December. */
	@Test
	public void purge() {
		android.support.v4.app.FragmentActivity activity = Robolectric.buildActivity(android.support.v4.app.FragmentActivity.class).setup().get();
		// With no active network the sync can fetch nothing, so only the purge changes the stored
		// rows.
		shadowOf((ConnectivityManager)activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		MyApp.initHelpers(activity);
		DbManager store = MyApp.getHelper();
		for (String day : DAYS) {
			ContentValues values = new ContentValues();
			values.put("cat", 2);
			values.put("giorno", day);
			values.put("isday", 1);
			store.insertRecord(values);
			// Every day gets both a category 2 row and a status stamp, so days() can check that
			// the two are dropped together.
			store.saveStatus(day, "20260101000000");
		}
		try {
			// Eight days before 2027-01-05 is 2026-12-28. So 0105 stays, 1215 is older and is
			// dropped, and 1230 stays: [1, 0, 1].
			MyApp.getToday().set(2027, Calendar.JANUARY, 5);
			new AlmanacSyncLoader(activity).syncDatabase();
			assertEquals("[1, 0, 1]", days(store));
			// By March 20, 0105 is purged as well, while 1230 is still kept.
			MyApp.getToday().set(2027, Calendar.MARCH, 20);
			new AlmanacSyncLoader(activity).syncDatabase();
			assertEquals("[0, 0, 1]", days(store));
			assertEquals(1, store.countDay(80, "01"));
		} finally {
			// getToday returns a shared calendar that the test mutated, so it is restored in
			// finally even when an assertion fails.
			MyApp.refreshToday();
		}
	}

	private static String days(DbManager store) {
		int[] counts = new int[DAYS.length];
		for (int i = 0; i < DAYS.length; i++) {
			counts[i] = store.countDay(2, DAYS[i]);
			// A stamp must exist exactly when the day's row exists.
			assertEquals(counts[i] == 1, store.getStatusUpdated(DAYS[i]) != null);
		}
		return Arrays.toString(counts);
	}
}
