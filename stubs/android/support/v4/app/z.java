// Stand-in for the support library's LoaderManager.LoaderCallbacks under its shrunk name z.
package android.support.v4.app;

import android.os.Bundle;
import android.support.v4.a.c;
import android.support.v4.content.Loader;

public interface z<D> extends LoaderManager.LoaderCallbacks<D> {
	c<D> a(int id, Bundle args);

	void a(c<D> loader, D data);

	void a(c<D> loader);

	@Override
	default Loader<D> onCreateLoader(int id, Bundle args) {
		return (Loader<D>) a(id, args);
	}

	@Override
	default void onLoadFinished(Loader<D> loader, D data) {
		a((c<D>) loader, data);
	}

	@Override
	default void onLoaderReset(Loader<D> loader) {
		a((c<D>) loader);
	}
}
