/*
 * Static helpers shared by the app: Italian date formatting, the MMdd and yyyy keys used elsewhere
 * to look up days, conversion from dp to pixels, opening URLs through an intent and package and
 * resource lookups. Each call builds its own formatter, so none of these helpers hold state.
 */
package it.melrotec.almanacco;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.net.Uri;
import android.text.format.DateFormat;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class AppHelpers
{
	public static final String monthName(final Calendar cal)
	{
		final SimpleDateFormat simple =
			new SimpleDateFormat("MMMM", Locale.ITALIAN);
		return simple.format(cal.getTime());
	}

	public static final String formatLongDate(Calendar cal)
	{
		final SimpleDateFormat simple =
			new SimpleDateFormat("EEEE d MMMM", Locale.ITALIAN);
		// Replacing " 1 " with " 1° " gives the Italian ordinal only for the first of the month,
		// such as "lunedì 1° marzo"; days like 11 or 21 don't match because the pattern needs a
		// space on both sides.
		return simple.format(cal.getTime()).replace(" 1 ", " 1\u00B0 ");
	}

	public static final String formatLongDateYear(Calendar cal)
	{
		final SimpleDateFormat simple =
			new SimpleDateFormat("EEEE d MMMM yyyy", Locale.ITALIAN);
		return simple.format(cal.getTime()).replace(" 1 ", " 1\u00B0 ");
	}

	public static final String formatDayMonth(final Calendar cal)
	{
		final SimpleDateFormat simple =
			new SimpleDateFormat("d MMMM", Locale.ITALIAN);
		// Here the day is the first token, so the anchored ^1 followed by a space turns "1 marzo"
		// into "1° marzo" and leaves "12 marzo" unchanged.
		return simple.format(cal.getTime()).replaceFirst("^1 ", "1\u00B0 ");
	}

	public static final String weekdayName(final Calendar cal)
	{
		final SimpleDateFormat simple =
			new SimpleDateFormat("EEEE", Locale.ITALIAN);
		return simple.format(cal.getTime());
	}

	public static String monthDayKey(Calendar cal)
	{
		// Produces the four-character month-day key, for example "0315" for 15 March, matching the
		// giorno values of day entries.
		return DateFormat.format("MMdd", cal).toString();
	}

	public static String yearKey(Calendar cal)
	{
		return DateFormat.format("yyyy", cal).toString();
	}

	public static int dpToPx(final Context ctx, final int dp)
	{
		final float scale = ctx.getResources().getDisplayMetrics().density;
		// Adding 0.5 before truncating rounds to the nearest pixel; 3 dp at density 1.5 gives 4.5
		// + 0.5 = 5.
		return (int)(dp * scale + 0.5f);
	}

	public static void openUrl(final Context ctx, final String urlString)
	{
		Intent intent = new Intent(Intent.ACTION_VIEW,
			Uri.parse(urlString));
		ctx.startActivity(intent);
	}

	public static boolean isGooglePlusInstalled(Context ctx)
	{
		return isPackageInstalled(ctx, "com.google.android.apps.plus");
	}

	public static boolean isPackageInstalled(Context ctx, String packageName)
	{
		boolean result = true;
		final PackageManager packageManager = ctx.getPackageManager();
		try {
			// Only the lookup's success matters: NameNotFoundException means the package is
			// absent.
			packageManager.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
		} catch (PackageManager.NameNotFoundException exc) {
			result = false;
		}
		return result;
	}

	public static int getDrawableId(Context ctx, String name)
	{
		final Resources res = ctx.getResources();
		// Resources.getIdentifier returns 0 when no drawable has that name.
		return res.getIdentifier(name, "drawable", ctx.getPackageName());
	}

	public static String getAppVersion(final Context ctx)
	{
		String version = "noversion";
		try {
			PackageInfo packageInfo = ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), PackageManager.GET_META_DATA);
			// If the package lookup fails, "noversion" is returned.
			version = packageInfo.versionName;
		} catch (PackageManager.NameNotFoundException exc) {
		}
		return version;
	}
}
