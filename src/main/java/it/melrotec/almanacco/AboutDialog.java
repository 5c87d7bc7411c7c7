package it.melrotec.almanacco;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;

public class AboutDialog extends android.support.v4.app.DialogFragment {
	
	static AboutDialog newInstance() {
		return new AboutDialog();
	}
	
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		// Dialog di About
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		// The application context, not the activity, is what AppHelpers.getAppVersion receives to
		// read the version.
		Context context = getActivity().getApplicationContext();
		Resources rs = getActivity().getResources();
		String version = AppHelpers.getAppVersion(context);
		StringBuilder sb = new StringBuilder();
		
		sb.append(rs.getString(R.string.app_name)).append(": ").append(version);
		if (MyApp.isKeyInstalled()) {
			sb.append(" (Key attiva)");
		}
		sb.append("\nAndroid: ").append(Build.VERSION.RELEASE).append(" (").append(Build.VERSION.CODENAME).append(")").append("\n");
		sb.append(rs.getString(R.string.DialogModello)).append(": ").append(Build.MODEL).append("\n");
		sb.append("© 2012-2013 Example Apps");
		// setMessage takes the StringBuilder directly as a CharSequence, so no toString call is
		// needed.
		builder.setTitle(R.string.DialogInfo).setMessage(sb)
		    	.setPositiveButton(R.string.DialogInfoOk, new AboutOkListener(this))
		    	.setIcon(R.drawable.ic_dialog_info);
		
		Dialog d = builder.create();
		d.setCanceledOnTouchOutside(true);
		return d;				
	}

	
}
