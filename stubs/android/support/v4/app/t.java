// Stand-in for the support library's FragmentStatePagerAdapter under its shrunk name t.
package android.support.v4.app;

public abstract class t extends FragmentStatePagerAdapter {
	public t(l fm) {
		super(fm.manager);
	}

	public abstract int b();

	public abstract Fragment a(int position);

	public int a(Object object) {
		return super.getItemPosition(object);
	}

	public void c() {
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return b();
	}

	@Override
	public Fragment getItem(int position) {
		return a(position);
	}

	@Override
	public int getItemPosition(Object object) {
		return a(object);
	}
}
