// Stand-in for the support library's ShareCompat.IntentBuilder under its shrunk name ae.
package android.support.v4.app;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

public class ae {
	final ShareCompat.IntentBuilder builder;

	ae(ShareCompat.IntentBuilder builder) {
		this.builder = builder;
	}

	public static ae a(Activity activity) {
		return new ae(ShareCompat.IntentBuilder.from(activity));
	}

	public ae b(String subject) {
		builder.setSubject(subject);
		return this;
	}

	public ae a(CharSequence text) {
		builder.setText(text);
		return this;
	}

	public ae a(String type) {
		builder.setType(type);
		return this;
	}

	public ae a(Uri stream) {
		builder.setStream(stream);
		return this;
	}

	public Intent a() {
		return builder.getIntent();
	}
}
