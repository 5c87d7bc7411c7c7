package it.melrotec.almanacco.astro;

/**
 * Position, rise, set and phases of the Moon, from the largest periodic terms of its longitude,
 * latitude and distance (Meeus, Astronomical Algorithms, chapter 47)
 */
public class MoonCalculator extends Astronomy {
	PlanetEphemeris ephemeris = new PlanetEphemeris();

	/**
	 * Multiples of D, M, M', F, then the longitude (sine) and distance (cosine) coefficients in
	 * 1e-6 degrees and 1e-3 km
	 */
	static final int[][] longitudeTerms = {
		{ 0, 0, 1, 0, 6288774, -20905355 },
		{ 2, 0, -1, 0, 1274027, -3699111 },
		{ 2, 0, 0, 0, 658314, -2955968 },
		{ 0, 0, 2, 0, 213618, -569925 },
		{ 0, 1, 0, 0, -185116, 48888 },
		{ 0, 0, 0, 2, -114332, -3149 },
		{ 2, 0, -2, 0, 58793, 246158 },
		{ 2, -1, -1, 0, 57066, -152138 },
		{ 2, 0, 1, 0, 53322, -170733 },
		{ 2, -1, 0, 0, 45758, -204586 },
		{ 0, 1, -1, 0, -40923, -129620 },
		{ 1, 0, 0, 0, -34720, 108743 },
		{ 0, 1, 1, 0, -30383, 104755 },
		{ 2, 0, 0, -2, 15327, 10321 },
		{ 0, 0, 1, 2, -12528, 0 },
		{ 0, 0, 1, -2, 10980, 79661 },
		{ 4, 0, -1, 0, 10675, -34782 },
		{ 0, 0, 3, 0, 10034, -23210 } };

	/** Multiples of D, M, M', F, then the latitude (sine) coefficient in 1e-6 degrees */
	static final int[][] latitudeTerms = {
		{ 0, 0, 0, 1, 5128122 },
		{ 0, 0, 1, 1, 280602 },
		{ 0, 0, 1, -1, 277693 },
		{ 2, 0, 0, -1, 173237 },
		{ 2, 0, -1, 1, 55413 },
		{ 2, 0, -1, -1, 46271 },
		{ 2, 0, 0, 1, 32573 },
		{ 0, 0, 2, 1, 17198 } };

	/**
	 * @param jd Julian day
	 * @return geocentric ecliptic longitude and latitude, and horizontal parallax, in degrees
	 */
	double[] moonEcliptic(double jd) {
		double T = (jd - 2451545d) / 36525d;
		// Mean elongation D, the sun's mean anomaly M, the moon's mean anomaly M' and its
		// argument of latitude F.
		double[] args = { 297.8501921 + 445267.1114034 * T, 357.5291092 + 35999.0502909 * T,
				134.9633964 + 477198.8675055 * T, 93.2720950 + 483202.0175233 * T };
		double l = 0, b = 0, r = 0;
		for (int[] t : longitudeTerms) {
			double a = t[0] * args[0] + t[1] * args[1] + t[2] * args[2] + t[3] * args[3];
			l += t[4] * TrigUtil.sinDeg(a);
			r += t[5] * TrigUtil.cosDeg(a);
		}
		for (int[] t : latitudeTerms)
			b += t[4] * TrigUtil.sinDeg(t[0] * args[0] + t[1] * args[1] + t[2] * args[2] + t[3] * args[3]);
		double distance = 385000.56 + r / 1000; // km
		return new double[] { TrigUtil.normalizeDegrees(218.3164477 + 481267.88123421 * T + l / 1e6),
				b / 1e6, TrigUtil.asinDeg(6378.14 / distance) };
	}

	/**
	 * @return {altitude, azimuth from north} in degrees at the local hour, the altitude as seen
	 *         from the earth's surface
	 */
	double[] moonHorizontalPosition(double year, double month, double day, double tzHours,
			double hour, double latitude, double longitude) {
		double ut = hour - tzHours;
		double jd = julianDay(year, month, day, ut);
		double[] m = moonEcliptic(jd);
		double[] eq = ephemeris.toEquatorial(new double[] {
				TrigUtil.cosDeg(m[1]) * TrigUtil.cosDeg(m[0]),
				TrigUtil.cosDeg(m[1]) * TrigUtil.sinDeg(m[0]), TrigUtil.sinDeg(m[1]) },
				new double[] { 0, 0, 0 }, jd);
		double[] h = horizontalCoordinates(eq[0], eq[1], year, month, day, ut, latitude, longitude);
		// The parallax lowers the geocentric altitude to the observer's.
		h[0] -= m[2] * TrigUtil.cosDeg(h[0]);
		return h;
	}

	/**
	 * Scans the day hour by hour and bisects each crossing of the sun's rise altitude, which also
	 * fits the moon's upper limb once the parallax is applied.
	 * 
	 * @return {rise, set} in local hours; for an event that does not happen that day -1 if the
	 *         moon is below the horizon at that end of the day, -2 if it is above
	 */
	double[] moonRiseSet(double year, double month, double day, double tzHours, double latitude,
			double longitude) {
		double h0 = Twilight.ACTUAL.getAltitude();
		boolean[] up = new boolean[25];
		for (int h = 0; h <= 24; h++)
			up[h] = moonHorizontalPosition(year, month, day, tzHours, h, latitude, longitude)[0] > h0;
		double[] events = { up[0] ? Visibility.UP.code : Visibility.DOWN.code, up[24] ? Visibility.UP.code : Visibility.DOWN.code };
		for (int h = 0; h < 24; h++) {
			if (up[h] == up[h + 1])
				continue;
			double lo = h, hi = h + 1;
			for (int i = 0; i < 12; i++) {
				double mid = (lo + hi) / 2;
				if ((moonHorizontalPosition(year, month, day, tzHours, mid, latitude, longitude)[0] > h0) == up[h])
					lo = mid;
				else
					hi = mid;
			}
			events[up[h] ? 1 : 0] = (lo + hi) / 2;
		}
		return events;
	}

	/**
	 * @return the moon's longitude minus the sun's, in degrees: 0 at new moon, 180 at full moon
	 */
	double elongation(double jd) {
		double[] e = ephemeris.earthPosition(jd);
		// The sun is seen from the earth opposite the earth's heliocentric direction.
		return TrigUtil.normalizeDegrees(moonEcliptic(jd)[0] - TrigUtil.atan2Deg(-e[1], -e[0]));
	}

	/**
	 * @return the phase angle in degrees: 0 at full moon, 90 at first quarter, 180 at new moon,
	 *         270 at last quarter
	 */
	double moonPhaseAngle(double jd) {
		return TrigUtil.normalizeDegrees(180 - elongation(jd));
	}

	/**
	 * The lunation at a date (taken at 0h UT, before its local noon) runs from its new moon; once
	 * its last quarter is past, the next lunation is taken, so that a later date gives the
	 * following one.
	 * 
	 * @return the Julian days of new moon, first quarter, full moon and last quarter
	 */
	double[] phaseJulianDays(double year, double month, double day) {
		double jd = julianDay(year, month, day, 0);
		// Degrees of elongation from the date to its new moon.
		double toNewMoon = -elongation(jd);
		if (toNewMoon < -270)
			toNewMoon += 360;
		double[] phases = new double[4];
		for (int i = 0; i < 4; i++) {
			// Iterates on the elongation at the mean synodic rate of 12.19 degrees per day.
			double t = jd + (toNewMoon + 90 * i) / 12.190749;
			double step;
			do {
				step = (TrigUtil.normalizeDegrees(90 * i - elongation(t) + 180) - 180) / 12.190749;
				t += step;
			} while (Math.abs(step) > 0.0001);
			phases[i] = t;
		}
		return phases;
	}
}
