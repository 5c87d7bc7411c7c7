package it.melrotec.almanacco.astro;

/**
 * Contains essential and often shared astronomical calculations
 * 
 */
public class Astronomy {

	/**
	 * Days since 31 dec 1999
	 * 
	 * @param year
	 * @param month
	 * @param dayOfMonth
	 * @param fractionalHour
	 * @return the day number, including the fraction of the day
	 */
	double dayNumber(double year, double month, double dayOfMonth,
			double fractionalHour) {
		double d;

		// f is year for January and February and y + 1 from March on, so the 7/4 leap term counts
		// February 29 only after it has passed. There is no 100/400-year correction, so this holds
		// only while every fourth year is a leap year (March 1900 to February 2100).
		double f = (Math.floor((9.0 + month) / 12.0) + year);
		double g2 = Math.floor(7.0 * f / 4.0);

		/** de-normalized day number */
		d = 367.0 * year - g2 + Math.floor(275.0 * month / 9.0) + dayOfMonth
				- 730530.00 + (fractionalHour / 24.0);

		// Example: 1 Jan 2000 at 0h gives f = 2000, g2 = 3500, d = 734000 − 3500 + 30 + 1 − 730530
		// = 1.0. Noon adds 0.5.
		return d;
	}
	
	double julianDay(double year, double month, double dayOfMonth, double fractionalHour) {
		// Day number 0 is JD 2451543.5, so 1 Jan 2000 at 0h gives 2451544.5.
		return dayNumber(year, month, dayOfMonth, fractionalHour) + 2451543.5;
	}

	/**
	 * Considering fractional hours. eg. 13.5
	 * 
	 * @param year
	 * @param month
	 * @param dayOfMonth
	 * @param fractionalHour
	 * @param longitude
	 *            longitude in degrees
	 * 
	 * @return The sidereal time in hours
	 */
	double siderealTime(double year, double month, double dayOfMonth,
			double fractionalHour, double longitude) {
		double dayNumber = dayNumber(year, month, dayOfMonth, fractionalHour);
		// Adding the longitude in degrees (East positive) gives local sidereal time. The sum is
		// folded into [0, 360) and divided by 15, so the result lies in [0, 24) hours.
		double time = 98.9818 + 0.985647352 * dayNumber + 15 * fractionalHour
				+ longitude;
		double normalized = TrigUtil.normalizeDegrees(time);
		return normalized / 15.0;
	}

	/**
	 * Transforms equatorial coordinates into horizontal coordinates
	 * 
	 * @param rightAscension
	 *            (decimal hours 0-24)
	 * @param declination
	 *            North/South (degrees)
	 * @param observerLatitude
	 *            Observer's latitude
	 * @param observerLongitude
	 *            Observer's longitude
	 * @return Horizontal coordinates (alt, az) azimuth origin at north
	 */
	double[] horizontalCoordinates(double rightAscension, double declination,
			double year, double month, double day, double fractionalHour,
			double observerLatitude, double observerLongitude) {
		double xh, yh, zh;
		double alt, az;
		double lst = siderealTime(year, month, day, fractionalHour,
				observerLongitude);

		// Hour angle in hours; the ×15 below turns it into degrees.
		double hourAngle = lst - rightAscension;

		xh = TrigUtil.cosDeg(hourAngle * 15) * TrigUtil.cosDeg(declination);

		yh = TrigUtil.sinDeg(hourAngle * 15) * TrigUtil.cosDeg(declination);

		zh = TrigUtil.sinDeg(declination);

		// Rotates the equatorial vector by the observer's latitude into horizon components.
		double s = TrigUtil.sinDeg(observerLatitude) * xh
				- TrigUtil.cosDeg(observerLatitude) * zh;

		double c = xh * TrigUtil.cosDeg(observerLatitude) + zh
				* TrigUtil.sinDeg(observerLatitude);

		// atan2 measures from south, so adding 180 moves the origin to north. The return folds it
		// into [0, 360).
		az = 180.0 + TrigUtil.atan2Deg(yh, s);
		alt = TrigUtil.atan2Deg(c, Math.sqrt(yh * yh + s * s));
		return new double[] { alt, TrigUtil.normalizeDegrees(az) };
	}

	/**
	 * Converts a Julian Day into its calendar date and time
	 * 
	 * @param jd
	 * @return { year, month, day, day of week, hour, minute, second }
	 */
	double[] jdToDate(double jd) {
		double y, m, d, w, hh, mm, ss;
		double a, alfa, b, c, d_, e, dayOfMonth;
		// The JD day starts at noon, hence +0.5. f is the fraction of the civil day since
		// midnight.
		double z = Math.floor(jd + 0.5);
		double f = jd + 0.5 - z;
		// Below this day number no century correction alfa is applied.
		if (z < 2299161.0)
			a = z;
		else {
			alfa = Math.floor((z - 1867216.25) / 36524.25);
			a = z + 1 + alfa - Math.floor(alfa / 4);
		}
		b = a + 1524;
		c = Math.floor((b - 122.1) / 365.25);
		d_ = Math.floor(365.25 * c);
		e = Math.floor((b - d_) / 30.6001);
		d = b - d_ - Math.floor(30.6001 * e) + f;
		// e is 14 or 15 only for January and February, because the count starts in March.
		if (e < 14)
			m = e - 1;
		else
			m = e - 13;
		// January and February belong to the year after c's March-based year.
		if (m > 2)
			y = c - 4716;
		else
			y = c - 4715;

		dayOfMonth = Math.floor(d);

		mm = 24 * (d - dayOfMonth);

		hh = Math.floor(mm);
		mm = (mm - hh) * 60;
		ss = (mm - Math.floor(mm)) * 60;
		mm = Math.floor(mm);
		// Rounding can give 60 seconds, which is carried into minutes. Likewise, 60 minutes are
		// carried into the hour.
		ss = Math.round(ss);
		if (ss >= 60) {
			mm = mm + 1;
			ss = ss - 60;
		}
		if (mm >= 60) {
			hh = hh + 1;
			mm = 0.0;
		}
		// floor(jd + 1.5) mod 7 with 0 = Sunday: JD 2451544.5 (Saturday, 1 Jan 2000) gives 6.
		w = jd + 1.5;
		w = Math.floor(w) - 7 * Math.floor((jd + 1.5) / 7.0);
		return new double[] { y, m, dayOfMonth, w, hh, mm, ss };
	}


	private final static double radiusOfEarth = 6378140.0;

	/**
	 * Calculates the horizon dip for observer at a given altitude
	 * 
	 * @param altitude
	 *            Observer's altitude in meters
	 * @return The dip of horizon in degrees
	 */
	double horizonDip(double altitude) {
		// acos(R / (R + h)): 100 m gives about 0.32°. Zero short-cuts to 0. A negative height
		// makes the ratio exceed 1, and acos then returns NaN.
		return altitude != 0 ? TrigUtil.acosDeg(radiusOfEarth
				/ (radiusOfEarth + altitude)) : 0.0;
	}

}
