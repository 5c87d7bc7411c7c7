/*
 * Stores the database version as an integer under VERSION in the private "DB" preferences.
 * isCurrentVersion is true only when the stored value equals 114, the number DbHelper uses. An
 * unset value reads as 0, so a fresh install is never current.
 */
package it.melrotec.almanacco;

import android.content.Context;
import android.content.SharedPreferences;

class VersionPrefs {
	final SharedPreferences prefs;

	VersionPrefs(Context context) {
		prefs = context.getSharedPreferences("DB", Context.MODE_PRIVATE);
	}

	public boolean isCurrentVersion() {
		int version = prefs.getInt("VERSION", 0);
		return (version == 114);
	}

	public void setVersion(int rev) {
		SharedPreferences.Editor se = prefs.edit();
		se.putInt("VERSION", rev);
		// commit writes synchronously; its success result is not checked.
		se.commit();
	}
}
