/*
 * Runs in the background once per day to keep the local almanac tables in step with the server: it
 * purges old day entries, reads the remote journal of update stamps and re-downloads any of the
 * next days whose stamp is newer than the one stored in the status table. It returns false on
 * every path. The day key saved in the "DBMANAGER" preferences is written only after the
 * comparison loop completes, so a run that stops early (no network, journal not parsed, database
 * closed) is repeated on the next load the same day.
 */
package it.melrotec.almanacco;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.v4.content.AsyncTaskLoader;
import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.Calendar;

class AlmanacSyncLoader extends AsyncTaskLoader
{
	/**
	 * Both formats are shared static instances; SimpleDateFormat keeps internal state, so they are
	 * meant for use from this loader's background thread only.
	 */
	final static SimpleDateFormat DAY_KEY_FORMAT = new SimpleDateFormat("yyyyMMdd");
	final static SimpleDateFormat MONTH_DAY_FORMAT = new SimpleDateFormat("MMdd");
	Context context;
	SharedPreferences prefs;
	String today;
	/**
	 * Number of days after today that are checked against the journal.
	 */
	int daysAhead = 5;

	public AlmanacSyncLoader(Context ctx)
	{
		super(ctx);
		context = ctx;
		prefs = context.getSharedPreferences("DBMANAGER", Context.MODE_PRIVATE);
	}

	@Override
	public Object loadInBackground()
	{
		// The Boolean from syncDatabase is returned as the loader result.
		return syncDatabase();
	}

	public Boolean syncDatabase()
	{
		// today is set here and is read later by isUpdatedToday and markUpdated, so it must be
		// assigned before either runs.
		final Calendar cal = MyApp.getToday();
		today = DAY_KEY_FORMAT.format(cal.getTime());

		Boolean result = false;
		if (isUpdatedToday()) return result;

		// Purging runs before the network check, so old entries are removed even when offline.
		purgeOldEntries(cal);

		// verifichiamo la rete
		if (!MyApp.isNetworkAvailable(context)) return result;

		// leggiamo il journal
		final JournalLoader journal = new JournalLoader();
		if (!journal.parse()) return result;
		final int version = journal.getVersion();
		// A journal version above 1 marks the purchase and stops without syncing or writing the
		// day key.
		if (version > 1) {
			MyApp.markPurchased();
			return result;
		}

		// confrontiamo i dati
		Calendar giorno = (Calendar)cal.clone();
		final DbManager mgr = MyApp.getHelper();

		String pk;
		String currUpdated;
		String loadedUpdated;
		// giorno is advanced before formatting, so the keys cover tomorrow through five days
		// ahead; for example on 0310 the keys are 0311 to 0315.
		for (int i = 0; i < daysAhead; i++) {
			giorno.add(Calendar.DATE, 1);
			pk = MONTH_DAY_FORMAT.format(giorno.getTime());

			currUpdated = journal.getValue(pk);

			if (!mgr.isOpen()) return result;
			loadedUpdated = mgr.getStatusUpdated(pk);

			// Stamps are compared as strings: a day is downloaded when the journal lists it and
			// either nothing was stored yet or the journal stamp sorts after the stored one. The
			// status is saved only when the download succeeds, so a failed day stays stale and is
			// retried on a later day.
			if (currUpdated != null && (loadedUpdated == null || currUpdated.compareTo(loadedUpdated) > 0)) {
				if (DbManager.downloadDay(context, pk)) {
					mgr.saveStatus(pk, currUpdated);
				}
			}
		}

		// segnamo che abbiamo fatto l'update di oggi
		markUpdated();
		return result;
	}

	private void purgeOldEntries(Calendar today)
	{
		// cancello vecchie entry
		final DbManager mgr = MyApp.getHelper();
		final Calendar oneWeekBack = (Calendar)today.clone();
		// Goes back eight days; for today 0310 the cutoff key is 0302 and rows with giorno below
		// "0302" are deleted.
		oneWeekBack.add(Calendar.DAY_OF_MONTH, -8);

		final String pk = MONTH_DAY_FORMAT.format(oneWeekBack.getTime());
		Log.i("DBManager", "Purge from " + pk);

		// dalla tabella accadde si cancellano solo le voci con isday=1
		String condition = "giorno<?";
		final int month = oneWeekBack.get(Calendar.MONTH);
		// In December a plain giorno<cutoff would also delete January rows, which sort lowest; the
		// extra giorno>"0131" bound keeps them. For example, on 0105 the cutoff is 1228 and only
		// keys from 0201 to 1227 are deleted.
		if (month == Calendar.DECEMBER) {
			// a dicembre si conservano le voci di gennaio (fino a 0131)
			condition += " and giorno>?";
			mgr.deleteEntries("isday=1 and " + condition, pk, "0131");
			mgr.deleteStatus(condition, pk, "0131");
		} else {
			// voci precedenti a otto giorni fa
			mgr.deleteEntries("isday=1 and " + condition, pk);
			mgr.deleteStatus(condition, pk);
		}
	}

	private boolean isUpdatedToday()
	{
		String dayKey = prefs.getString("DATIUPDATED", "");
		return today.equals(dayKey);
	}

	private void markUpdated()
	{
		SharedPreferences.Editor prefsEdit = prefs.edit();
		prefsEdit.putString("DATIUPDATED", today);
		prefsEdit.commit();
	}
}
