package it.melrotec.almanacco.cache;

import android.app.ActivityManager;
import android.content.Context;

public class Utils {
	/**
	 * The memory class in MiB.
	 */
	public static int getMemoryClass(Context context) {
		return ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE))
				.getMemoryClass();
	}

	/**
	 * One connection per file, none kept alive for reuse.
	 */
	public static void prepareConnection() {
		System.setProperty("http.keepAlive", "false");
	}
}
