/*
 * List dialog built from the LogoMenu string array. A tap is handled by LogoMenuListener, which
 * calls back into openLink or sendEmail here.
 */
package it.melrotec.almanacco;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

public class LogoMenuDialog extends android.support.v4.app.DialogFragment {
	
    static LogoMenuDialog newInstance() {
    	return new LogoMenuDialog();
    }
    
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		builder.setTitle(R.string.LogoMenuTitle);
		builder.setItems(R.array.LogoMenu, new LogoMenuListener(this));
		AlertDialog d = builder.create();
		d.setCanceledOnTouchOutside(true);
		return d;
	}
	
	void openLink(String url) {
		AppHelpers.openUrl(getActivity(), url);
	}

	void sendEmail(String email, String subject) {
		// Every space in the whole mailto URI becomes %20, so the subject "Segnala problema" is
		// sent as "Segnala%20problema".
		Uri uri = Uri.parse(("mailto:"+email+
				"?subject=" + subject).replace(" ", "%20"));
		Intent emailIntent = new Intent(Intent.ACTION_SENDTO, uri);
		// A chooser lets the user pick the mail app for the SENDTO intent.
		startActivity(Intent.createChooser(emailIntent, "Invia Segnalazione sulla App"));
	}

}
