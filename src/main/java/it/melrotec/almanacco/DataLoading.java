/*
 * Shows a loading screen while a DataLoader runs, then hands over to MainActivity. When
 * VersionPrefs reports that the stored version is current, the loader is skipped and MainActivity
 * opens at once. Both paths end in openMainActivity, which also finishes this activity.
 */
package it.melrotec.almanacco;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;

public class DataLoading extends FragmentActivity implements LoaderManager.LoaderCallbacks<Integer>
{
	// Activity di caricamento in corso
	static Context loadingContext;
	
	@Override
	public void onCreate(final Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
		VersionPrefs version = new VersionPrefs(this);
		
		// Se la versione è già quella attuale si passa subito all'activity principale
		if (version.isCurrentVersion())
			openMainActivity();
		else
		{
			// Set only on the loading path, and not cleared anywhere in this class.
			loadingContext = this;
			
		    setContentView(R.layout.dataload);
	
			// Start data transfer
		    getSupportLoaderManager().initLoader(0, null, this).forceLoad();
		}		
	}
	
	void openMainActivity()
	{
		Intent main = new Intent(this, MainActivity.class);
		main.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
		startActivity(main);
		// Finishing removes the loading screen from the back stack.
		finish();
	}
	
	@Override
	public Loader<Integer> onCreateLoader(int id, Bundle args)
	{
		return new DataLoader(this);
	}

	/**
	 * The Integer result is ignored; any completion opens the main screen.
	 */
	public void onLoadFinished(Loader<Integer> loader, Integer result)
	{
		openMainActivity();		
	}

	@Override
	public void onLoaderReset(Loader<Integer> loader)
	{
	}
}
