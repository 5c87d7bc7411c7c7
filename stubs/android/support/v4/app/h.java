// Stand-in for the support library's FragmentActivity under its shrunk name h.
package android.support.v4.app;

public class h extends FragmentActivity {
	public l e() {
		return new l(getSupportFragmentManager());
	}

	public LoaderManagerStandIn f() {
		return new LoaderManagerStandIn(getSupportLoaderManager());
	}
}
