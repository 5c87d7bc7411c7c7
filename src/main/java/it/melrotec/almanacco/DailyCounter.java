package it.melrotec.almanacco;

import android.content.Context;
import android.content.SharedPreferences;

import java.text.SimpleDateFormat;

class DailyCounter {
	/** Returns the number of distinct days on which the counter was read. */
	public static int getCount(Context ctx) {
		return getCountFor(ctx, null);
	}

	/**
	 * Counts the distinct days on which the counter was read, increasing the
	 * stored count once per day.
	 * 
	 * @param ctx
	 *            Context used to access the "COUNTER" preferences
	 * @param key
	 *            Optional key (can be null); when given, the count starts
	 *            from the day this key was first seen, that day being 1
	 * @return The number of days counted
	 */
	public static int getCountFor(Context ctx, String key) {
		SharedPreferences prefs = ctx.getSharedPreferences("COUNTER",
				Context.MODE_PRIVATE);

		final String today = new SimpleDateFormat("yyyyMMdd")
				.format(MyApp.getToday().getTime());

		String lastDay = prefs.getString("LASTDAY", "");
		int quanti = prefs.getInt("QUANTI", 0);

		if (!today.equals(lastDay)) {
			// We weren't here today
			quanti++;

			// Remember for next time
			SharedPreferences.Editor prefsEdit = prefs.edit();
			prefsEdit.putString("LASTDAY", today);
			prefsEdit.putInt("QUANTI", quanti);
			prefsEdit.commit();
		}

		if (key != null) {
			int first = prefs.getInt(key, 0);
			if (first == 0) {
				// store
				final SharedPreferences.Editor prefsEdit = prefs.edit();
				prefsEdit.putInt(key, quanti);
				prefsEdit.commit();
				first = quanti;
			}
			quanti = quanti - first + 1;
		}

		return quanti;
	}

	/**
	 * Overwrites the stored day count.
	 * 
	 * @param ctx
	 */
	public static void setCount(Context ctx, int count) {
		SharedPreferences prefs = ctx.getSharedPreferences("COUNTER",
				Context.MODE_PRIVATE);
		SharedPreferences.Editor prefsEdit = prefs.edit();
		prefsEdit.putInt("QUANTI", count);
		prefsEdit.commit();
	}

}
