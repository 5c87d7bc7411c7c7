package it.melrotec.almanacco;

import android.content.Context;
import android.support.v4.a.a;

class DataLoader extends a {

	@Override
	public Object d() {
		return loadData();
	}
	
	public DataLoader(Context context) {
		super(context);
	}

	/**
	 * Always returns null. The result is open2's side effect, and the manager is closed
	 * afterwards.
	 */
	public Integer loadData() {
		DbManager dbm = new DbManager();

		// Carica i dati
		dbm.open2(DataLoading.loadingContext);

		dbm.close();

		return null;
	}

}
