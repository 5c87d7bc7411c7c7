// Stand-in for the support library's FragmentManager under its shrunk name l.
package android.support.v4.app;

public class l {
	final FragmentManager manager;

	l(FragmentManager manager) {
		this.manager = manager;
	}
}
