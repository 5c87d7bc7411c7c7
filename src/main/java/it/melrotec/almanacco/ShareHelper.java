/*
 * Shares text, optionally with a JPEG stream, through a share intent aimed at one fixed package.
 */
package it.melrotec.almanacco;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.ShareCompat;

public class ShareHelper {	
	public static void shareText(Activity activity, String title, String text, String imageUrl) {
		// Shares the text alone, with no file attached.
		shareWithImage(activity, title, text, null);
	}
	
	public static void shareWithImage(Activity activity, String title, String text, Uri fileUri) {
		ShareCompat.IntentBuilder builder = ShareCompat.IntentBuilder.from(activity)
				.setSubject(title)
				.setText(text);
		if (fileUri == null)
			builder.setType("text/plain");
		else
			builder.setStream(fileUri).setType("image/jpeg");
		Intent intent = builder.getIntent();
		// setPackage limits the intent to that package, and startActivity throws
		// ActivityNotFoundException when no activity there can handle it.
		activity.startActivity(intent.setPackage("com.google.android.apps.plus"));
	}
}
