/*
 * Holds application-wide static state: the cached typeface, the database and image helpers, the
 * build and key flags from signature checks, and a shared midnight-today Calendar. The signature
 * checks need onCreate to have stored app first. getHelper and getStore return null until
 * initHelpers has run. The class also holds date-cycle arithmetic and small dialog, share and
 * network helpers.
 */
package it.melrotec.almanacco;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.TypedValue;
import android.widget.TextView;

import java.util.Calendar;

public class MyApp extends Application
{
	public static Typeface typeface;
	/**
	 * Created lazily by getToday and shared: every caller receives this same instance, so
	 * addToToday shifts the date that every caller sees.
	 */
	private static Calendar today;
	private static DbManager helper;
	private static ImageLoader store;
	private static Application app = null;
	private static boolean debugBuild = false;
	private static boolean keyInstalled = false;
	/**
	 * Null until markPurchased runs; isPurchased treats null as false.
	 */
	private static Boolean purchased;

	@Override
	public void onCreate()
	{
		super.onCreate();
		app = this;
		updateFlags();
	}
	
	public static void initHelpers(android.support.v4.app.FragmentActivity context)
	{
		// Any previous helper is closed before it is replaced, so repeated activity creation keeps
		// only one helper open.
		if (helper != null)
			helper.close();
		helper = new DbManager();	
		helper.open(context);
		store = new ImageLoader(context);			
	}
	
	public static void markPurchased()
	{
		purchased = true;
	}
	
	public static boolean isPurchased()
	{
		return purchased != null && purchased;
	}

	private static boolean matchesSignature(String suffix)
	{
		PackageManager pm = app.getPackageManager();
		// Compares this package's signature with that of a companion package named with the given
		// suffix. A match requires both packages to be installed and signed alike.
		return pm.checkSignatures("it.melrotec.almanacco", "it.melrotec.almanacco" + suffix) == PackageManager.SIGNATURE_MATCH;
	}
	
	public static DbManager getHelper()
	{
		return helper;
	}

	public static ImageLoader getStore()
	{
		return store;
	}

	public static boolean isDebugBuild()
	{
		return debugBuild;
	}

	public static boolean isKeyInstalled()
	{
		return keyInstalled;
	}

	public static void updateFlags()
	{
		// Skipped until onCreate has stored the application, which leaves both flags false.
		if (app != null)
		{
			debugBuild = matchesSignature(".debug");
			keyInstalled = matchesSignature(".key");
		}
	}
	
	public static final Calendar getToday()
	{
		if (today == null)
			today = midnightToday();
		return today;
	}
	
	public static boolean refreshToday()
	{
		boolean changed = false;
		// Returns false when today was never computed, leaving its creation to getToday.
		if (today != null)
		{
			Calendar td = midnightToday();
			if (today.compareTo(td) != 0)
			{
				today = td;
				changed = true;
			}				
		}
		return changed;
	}

	public static final String newYearCode()
	{
		return "0101";
	}

	public static final void addToToday(int field, int amount)
	{
		today.add(field, amount);
	}

	public static Calendar midnightToday()
	{
        Calendar td = Calendar.getInstance(); // set to current date and time
        // HOUR is the 12-hour field; with AM_PM set to AM as well, the result is 00:00:00.000
        // today.
        td.set(Calendar.HOUR, 0);
        td.set(Calendar.MINUTE, 0);
        td.set(Calendar.SECOND, 0);
        td.set(Calendar.MILLISECOND, 0);
        td.set(Calendar.AM_PM, Calendar.AM);
        
        return td;
	}
	
	public static String colorTag(String color)
	{
		// Returns only the opening tag; for example, ff0000 gives <font color="#ff0000">.
		return "<font color=\"#" + color + "\">";		
	}

	static void applyTextSize(TextView... views)
	{
		applyTextSizeWithOffset(0, views);
	}
	
	static void applyTextSizeWithOffset(int offset, TextView... views)
	{
		// The context comes from the first view, so at least one view is required. For example, a
		// text-size offset of 4 dp plus an offset of 0 adds dpToPx(4) to the base size.
		Context context = views[0].getContext();
		int offsetPx = AppHelpers.dpToPx(context, Prefs.getTextSizeOffset(context) + offset);

		for (TextView view : views)
		{
			float size = view.getContext().getResources().getDimension(R.dimen.size_testo) + offsetPx;
						
			view.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
		}
	}
	
	// Tentiamo di applicare sempre un font speciale a tutti i testi
	static void applyTypeface(TextView... views)
	{
		// Loaded from assets once and reused on every later call.
		if (typeface == null)
			typeface = Typeface.createFromAsset(views[0].getContext().getAssets(), "Forum-Regular.ttf");

		for (TextView view : views)
			view.setTypeface(typeface);
	}
	
	public static int cycleIndex(Calendar day, int period)
	{
		return cycleIndexWithOffset(day, period, 0);
	}
	
	public static int cycleIndexWithOffset(Calendar day, int period, int offset)
	{
		// 11/06/2012 incluso è il primo giorno
		long daysGone = daysSince(day, 2012, Calendar.JUNE, 11) - offset;

		// Period 0 returns the raw day count. Otherwise the remainder is made non-negative: 3 days
		// before the start with period 7 gives -3 % 7 = -3, returned as 3.
		return period == 0 ? (int)daysGone : Math.abs((int)(daysGone % period));
	}
	
	private static long daysSince(Calendar today, int Y, int M, int D)
	{
		// The clone keeps today's time of day, so the difference counts whole days; integer
		// division drops any remainder.
		Calendar past = (Calendar)today.clone();
		
		past.set(Calendar.YEAR, Y);
		past.set(Calendar.MONTH, M);
		past.set(Calendar.DAY_OF_MONTH, D);
		
		long diff = today.getTimeInMillis() - past.getTimeInMillis();
		long daysGone = diff / (24 * 60 * 60 * 1000);
		
		return daysGone;
	}
	
	public static void showLogoDialog(android.support.v4.app.FragmentManager fm)
	{
		LogoMenuDialog.newInstance().show(fm, "dialogLogo");
	}

	public static void showInfoDialog(android.support.v4.app.FragmentManager fm)
	{
		AboutDialog.newInstance().show(fm, "dialogInfo");
	}

	public static void showMenuDialog(android.support.v4.app.FragmentManager fm, String title, String shareable, String cropTag, String fullTag)
	{
		ShareDialog.newInstance(title, shareable, cropTag, fullTag).show(fm, "dialogMenu");
	}
	
	public static void shareText(Context context, String subject, String shareable)
	{
		Resources res = context.getResources();
		Intent shareIntent = new Intent(Intent.ACTION_SEND);
		shareIntent.setType("text/plain");
		shareIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
		shareIntent.putExtra(Intent.EXTRA_TEXT, shareable);
		context.startActivity(Intent.createChooser(shareIntent, res.getString(R.string.stShareTitle)));
	}

	public static boolean isNetworkAvailable(Context context)
	{
		ConnectivityManager cm = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
		// No active network gives false, and so does a network that is neither connected nor
		// connecting.
		return activeNetwork != null && activeNetwork.isConnectedOrConnecting();

	}
}
