package it.melrotec.almanacco;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.ae;

public class ShareHelper {	
	public static void shareText(Activity activity, String title, String subject, String text) {
		shareWithImage(activity, title, subject, null);
	}
	
	/**
	 * fileUri may be null to share without an image. The MIME type is then text/plain rather than
	 * image/jpeg.
	 */
	public static void shareWithImage(Activity activity, String title, String subject, Uri fileUri) {
		ae builder = ae.a(activity)
				.b(title)
				.a((CharSequence) subject);
		if (fileUri == null)
			builder.a("text/plain");
		else
			builder.a(fileUri).a("image/jpeg");
		Intent intent = builder.a();
		activity.startActivity(intent.setPackage("com.google.android.apps.plus"));
	}
}
