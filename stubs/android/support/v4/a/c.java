// Stand-in for the support library's content.Loader under its shrunk name c (every c is a real Loader).
package android.support.v4.a;

public interface c<D> {
	void i();
}
