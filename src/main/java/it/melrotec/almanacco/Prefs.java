/*
 * Settings screen that shows each list preference's current choice in its summary. A change
 * listener, registered in onResume and removed in onPause, keeps the summaries updated while the
 * screen is visible. The static getters give the effective values that other screens use: the
 * stored choice when the key package is installed, otherwise a fixed default. Preference values
 * are stored as strings and parsed to integers.
 */
package it.melrotec.almanacco;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

public class Prefs extends PreferenceActivity implements SharedPreferences.OnSharedPreferenceChangeListener
{
	private Preference dlImagesPref;
	private Preference tsizePref;
	private Preference stripesPref;
	private String dlImagesSummary;
	private String tsizeSummary;
	private String stripesSummary;
	private String[] dlImagesEntries;
	private String[] tsizeEntries;
	private String[] stripesEntries;
	private Resources r;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		// The summary prefixes and entry arrays are loaded before any summary is built, because
		// each update indexes an entry array by the stored value.
		r = getResources();
		
		dlImagesSummary = r.getString(R.string.pf_DLImages_sum);
		dlImagesEntries = r.getStringArray(R.array.DLImagesEntries);
		tsizeSummary = r.getString(R.string.pf_TSize_sum);
		tsizeEntries = r.getStringArray(R.array.TSizeEntries);
		stripesSummary = r.getString(R.string.pf_Strisce_sum);
		stripesEntries = r.getStringArray(R.array.StrisceEntries);
		
		addPreferencesFromResource(R.xml.preferences);

		setContentView(R.layout.options);

		ListView list = getListView();
		list.setCacheColorHint(Color.WHITE);

		// Main title
		TextView mainTitle = (TextView)findViewById(R.id.titolo);
		// Sub title
		TextView subTitle = (TextView)findViewById(R.id.giorno);

		// Title style
		MyApp.applyTypeface(mainTitle, subTitle);
		subTitle.setText("Impostazioni");
		
		if (MyApp.isKeyInstalled())
			findViewById(R.id.buy).setVisibility(View.GONE);
		dlImagesPref = findPreference("DLImages");
		tsizePref = findPreference("TSize");
		stripesPref = findPreference("Strisce");
		updateDlImagesSummary();
		updateTsizeSummary();
		updateStripesSummary();
	}

	public void doBuy(View v)
	{
		AppHelpers.openUrl(v.getContext(), "market://details?id=it.melrotec.almanacco.key");
	}

	public void doHome(View v)
	{
		// Do nothing
	}

	/**
	 * Keys other than the three listed change nothing here.
	 */
	@Override
	public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key)
	{
		if (key.equals("DLImages"))
			updateDlImagesSummary();
		else
			if (key.equals("TSize"))
				updateTsizeSummary();
			else
				if (key.equals("Strisce"))
					updateStripesSummary();
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		// Registered only while resumed, so summaries update live only while this screen is in
		// front.
		PreferenceManager.getDefaultSharedPreferences(this).registerOnSharedPreferenceChangeListener(this);
	}

	@Override
	protected void onPause()
	{
		super.onPause();
		PreferenceManager.getDefaultSharedPreferences(this).unregisterOnSharedPreferenceChangeListener(this);
	}

	private void updateDlImagesSummary()
	{
		// The index is the raw stored value, shown even without the key package, although
		// getDlImagesSetting then reports 0.
		dlImagesPref.setSummary(dlImagesSummary + ": " + dlImagesEntries[readDlImages(this)]);
	}
	
	private void updateTsizeSummary()
	{
		tsizePref.setSummary(tsizeSummary + ": " + tsizeEntries[readTsize(this)]);
	}
	
	private void updateStripesSummary()
	{
		// The spacing is appended as a number. For example, a stored 3 with the key installed
		// shows entry 3 followed by 30; without the key the number is 0.
		stripesPref.setSummary(stripesSummary + ": " + stripesEntries[readStripes(this)] + " " + getStripesSpacing(stripesPref.getContext()));
	}
	
	public static boolean isAnimationEnabled(Context context)
	{
		// Animation stays off unless the key package is installed, whatever the stored value.
		return MyApp.isKeyInstalled() ? readBooleanPref(context, "Animation", false) : false;
	}
	
	// Effective values: defaults unless the key app is installed
	public static Integer getDlImagesSetting(Context context)
	{
		return MyApp.isKeyInstalled() ? readDlImages(context) : 0;
	}
	
	public static Integer getTextSizeOffset(Context context)
	{
		// Centres the stored value on its default of 2: a stored 2 gives 0, 0 gives -4 and 4 gives
		// 4. MyApp converts the result from dp to pixels.
		return MyApp.isKeyInstalled() ? (readTsize(context) - 2) * 2 : 0;
	}

	public static Integer getStripesSpacing(Context context)
	{
		return MyApp.isKeyInstalled() ? readStripes(context) * 10 : 0;
	}
	
	// Readers
	private static Integer readDlImages(Context context)
	{
		return readIntPref(context, "DLImages", "0");
	}
	
	private static Integer readTsize(Context context)
	{
		return readIntPref(context, "TSize", "2");
	}

	private static Integer readStripes(Context context)
	{
		return readIntPref(context, "Strisce", "0");
	}

	private static Integer readIntPref(Context context, String key, String defaultValue)
	{
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
		// A stored value that is not a decimal integer makes Integer.valueOf throw
		// NumberFormatException.
		return Integer.valueOf(prefs.getString(key, defaultValue));
	}
	
	private static boolean readBooleanPref(Context context, String key, boolean defaultValue)
	{
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
		return prefs.getBoolean(key, defaultValue);
	}
}
