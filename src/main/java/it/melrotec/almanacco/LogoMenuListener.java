/*
 * Maps the row position tapped in the logo menu to an action: three links, a support email, or the
 * info dialog. Positions must match the order of the LogoMenu array; any position above 4 does
 * nothing.
 */
package it.melrotec.almanacco;

import android.content.DialogInterface;

class LogoMenuListener implements DialogInterface.OnClickListener {
	
	final LogoMenuDialog dialog;
	
	LogoMenuListener(LogoMenuDialog dialog) {
		this.dialog = dialog;
	}

	public void onClick(DialogInterface dd, int which) {
		switch (which) {
			case 0:
				dialog.openLink("https://plus.google.com/100000000000000000000/posts/example");
				break;
			case 1:
				dialog.openLink("http://apps.example/");
				break;
			case 2:
				dialog.openLink("market://details?id=it.melrotec.almanacco");
				break;
			case 3:
				// The email subject comes from the DialogSegnala string resource.
				dialog.sendEmail("support@apps.example", dialog.getString(R.string.DialogSegnala));
				break;
			case 4:
				// The info dialog is shown on the hosting activity's support fragment manager.
				MyApp.showInfoDialog(dialog.getActivity().getSupportFragmentManager());
				break;
		}
	}

}
