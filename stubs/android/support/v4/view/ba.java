// Stand-in for the support library's ViewPager.OnPageChangeListener under its shrunk name ba.
package android.support.v4.view;

public interface ba extends ViewPager.OnPageChangeListener {
	void a(int position, float offset, int offsetPixels);

	void a_(int position);

	void b(int state);

	@Override
	default void onPageScrolled(int position, float offset, int offsetPixels) {
		a(position, offset, offsetPixels);
	}

	@Override
	default void onPageSelected(int position) {
		a_(position);
	}

	@Override
	default void onPageScrollStateChanged(int state) {
		b(state);
	}
}
