// Stand-in for the support library's content.AsyncTaskLoader under its shrunk name a.
package android.support.v4.a;

import android.content.Context;
import android.support.v4.content.AsyncTaskLoader;

public abstract class a<D> extends AsyncTaskLoader<D> implements c<D> {
	public a(Context context) {
		super(context);
	}

	public abstract D d();

	@Override
	public D loadInBackground() {
		return d();
	}

	public void i() {
		forceLoad();
	}
}
