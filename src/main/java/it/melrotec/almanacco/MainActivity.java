/*
 * Hosts the day pager, a ViewPager fed by MainPagerAdapter, in which position 7 is the page for
 * today. The header label follows the selected page through onPageSelected. onStart rebuilds the
 * pages when the date rolls over, and onResume does so when the text-size offset changes. onCreate
 * attaches the calendar fragment manager and onDestroy detaches it, so the two calls must stay
 * paired.
 */
package it.melrotec.almanacco;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.Calendar;

public class MainActivity extends FragmentActivity implements LoaderManager.LoaderCallbacks<Boolean>, ViewPager.OnPageChangeListener
{
	static final int pageCount = PageType.pageCount();
	/**
	 * Text-size offset seen at the last check; onResume compares against it to decide whether the
	 * pages need rebuilding.
	 */
	int textSize;

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);

		// Both views must be found before updateDate below, which writes the label and sets the
		// header background.
		dayLabel = (TextView)findViewById(R.id.giorno);		
		headerLayout = (RelativeLayout)findViewById(R.id.header);
		
		// Main title
		MyApp.applyTypeface((TextView)findViewById(R.id.titolo), dayLabel);
		
		findViewById(R.id.imenu).setVisibility(View.VISIBLE);

		// Create or recreate helpers
		MyApp.initHelpers(MainActivity.this);
		
		CalendarEntry.attachFragmentManager(MainActivity.this);

		updateDate();

		// Set up the ViewPager with the sections adapter.
		pagerAdapter = new MainPagerAdapter(MainActivity.this, getSupportFragmentManager());

		pager = (ViewPager)findViewById(R.id.pager);
		pager.setAdapter(pagerAdapter);
		
		goToToday();

		pager.setPageMargin(AppHelpers.dpToPx(this, 5));
		pager.setPageMarginDrawable(R.drawable.divpager);
		pager.setOnPageChangeListener(this);
		textSize = Prefs.getTextSizeOffset(MainActivity.this);
	}
	
    public void onClick(View v) { }	
	RelativeLayout headerLayout;
	MainPagerAdapter pagerAdapter;
	ViewPager pager;
	TextView dayLabel;

	@Override
	public Loader<Boolean> onCreateLoader(int id, Bundle args)
	{
        return new AlmanacSyncLoader(this);
	}

	public void onLoadFinished(Loader<Boolean> loader, Boolean result)
	{
	}

	@Override
	public void onLoaderReset(Loader<Boolean> loader)
	{
	}

	@Override
	public void onDestroy()
	{
		super.onDestroy();

		// Pairs with attachFragmentManager in onCreate.
		CalendarEntry.detachFragmentManager();		
	}

	private void goToToday()
	{
		// Position 7 is the same index that updateDate passes to showDay, so the two must change
		// together.
		pager.setCurrentItem(7);
	}
	
	@Override
	public void onStart()
	{
		super.onStart();
		// Flags are recomputed on every start. refreshToday returns true only when a cached date
		// exists and midnight has passed since it was set; in that case the header, the pages and
		// the position are all reset.
		MyApp.updateFlags();
		// E se passiamo il mezzanotte?
		if (MyApp.refreshToday())
			refresh();

		DbManager.initLoader(this);
	}

	@Override
	protected void onResume()
	{
		super.onResume();

		// E se cambia la dimensione dei font?
		int newTextSize = Prefs.getTextSizeOffset(MainActivity.this);
		if (newTextSize != textSize)
		{
			textSize = newTextSize;
			refreshPages();
		}
	}

	private void showDay(Calendar day, int position)
	{
		StringBuilder label = new StringBuilder();
		
		// Arrows mark which sides have a neighbouring page: position 0 gets only the trailing one,
		// and the last position only the leading one.
		if (position > 0)
			label.append("\u00ab ");

		// Il testo del dettaglio
		PageType thisType = PageType.forPosition(position);
		thisType.appendTitle(label, day, position);
		
		if (position < pageCount - 1)
			label.append(" \u00bb");
		
		dayLabel.setText(label);
	}

	public void doHome(View v)
	{
		goToToday();
		// MyApp detects debug builds by signature; only those builds show the debug dialog.
		if (MyApp.isDebugBuild())
			DebugDialog.newInstance().show(getSupportFragmentManager(), "dialogDebug");
	}

	public void doMenu(View v)
	{
		Intent myIntent = new Intent(MainActivity.this, Prefs.class);
		startActivity(myIntent);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		// Only request code 1 together with RESULT_OK refreshes; any other result is ignored.
		if (resultCode == RESULT_OK && requestCode == 1)
			refreshPages();
	}
	
	public void refresh()
	{
		updateDate();
		refreshPages();
		goToToday();
	}

	public void refreshPages()
	{
		pagerAdapter.notifyDataSetChanged();
	}

	public void updateDate()
	{
		// iniziamo da "oggi"
		Calendar day = MyApp.getToday();
		showDay(day, 7);

		SeasonManager.applyHeaderBackground(headerLayout);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState)
	{
		super.onSaveInstanceState(outState);
	}

	@Override
	public void onPageScrollStateChanged(int state)
	{
	}

	@Override
	public void onPageScrolled(int position, float offset, int offsetPixels)
	{
	}
	
	// Aggiorna l'intestazione con la pagina selezionata
	@Override
	public void onPageSelected(int position)
	{
		// The date passed is always today; the page type chosen by the position decides what the
		// title says.
		showDay(MyApp.getToday(), position);
	}
}
