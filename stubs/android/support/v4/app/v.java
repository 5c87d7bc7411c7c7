// Stand-in for the support library's ListFragment under its shrunk name v.
package android.support.v4.app;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

public class v extends ListFragment {
	@Override
	public void onCreate(Bundle state) {
		a(state);
	}

	public void a(Bundle state) {
		super.onCreate(state);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle state) {
		return a(inflater, container, state);
	}

	public View a(LayoutInflater inflater, ViewGroup container, Bundle state) {
		return super.onCreateView(inflater, container, state);
	}

	@Override
	public void onActivityCreated(Bundle state) {
		d(state);
	}

	public void d(Bundle state) {
		super.onActivityCreated(state);
	}

	@Override
	public void onStart() {
		c();
	}

	public void c() {
		super.onStart();
	}

	@Override
	public void onSaveInstanceState(Bundle state) {
		e(state);
	}

	public void e(Bundle state) {
		super.onSaveInstanceState(state);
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

	public LoaderManagerStandIn o() {
		return new LoaderManagerStandIn(getLoaderManager());
	}

	public void a(ListAdapter adapter) {
		setListAdapter(adapter);
	}

	public ListView a() {
		return getListView();
	}
}
