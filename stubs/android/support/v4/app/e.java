// Stand-in for the support library's DialogFragment under its shrunk name e.
package android.support.v4.app;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class e extends DialogFragment {
	@Override
	public Dialog onCreateDialog(Bundle state) {
		return c(state);
	}

	public Dialog c(Bundle state) {
		return super.onCreateDialog(state);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle state) {
		return a(inflater, container, state);
	}

	public View a(LayoutInflater inflater, ViewGroup container, Bundle state) {
		return super.onCreateView(inflater, container, state);
	}

	public void a(l manager, String tag) {
		show(manager.manager, tag);
	}

	public void a() {
		dismiss();
	}

	public void a(int style, int theme) {
		setStyle(style, theme);
	}

	public void f(Bundle args) {
		setArguments(args);
	}

	public Bundle i() {
		return getArguments();
	}

	public h j() {
		return (h) getActivity();
	}

	public String b(int resId) {
		return getString(resId);
	}

	public void a(Intent intent) {
		startActivity(intent);
	}
}
