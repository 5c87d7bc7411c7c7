// Stand-in for the support library's LoaderManager as returned by h.f() and v.o().
package android.support.v4.app;

import android.os.Bundle;
import android.support.v4.a.c;

public class LoaderManagerStandIn {
	final LoaderManager manager;

	LoaderManagerStandIn(LoaderManager manager) {
		this.manager = manager;
	}

	public <D> c<D> a(int id, Bundle args, z<D> callbacks) {
		return (c<D>) manager.initLoader(id, args, callbacks);
	}
}
