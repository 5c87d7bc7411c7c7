package it.melrotec.almanacco;

import android.content.Context;
import android.support.v4.content.AsyncTaskLoader;

class DataLoader extends AsyncTaskLoader {

	@Override
	public Object loadInBackground() {
		return loadData();
	}
	
	public DataLoader(Context context) {
		super(context);
	}

	/**
	 * Always returns null. The result is open's side effect, and the manager is closed
	 * afterwards.
	 */
	public Integer loadData() {
		DbManager dbm = new DbManager();

		// Carica i dati
		dbm.open(DataLoading.loadingContext);

		dbm.close();

		return null;
	}

}
