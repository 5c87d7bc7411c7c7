/*
 * Finds the Sun's rise, set and transit hours for one date and place, taking the Sun's coordinates
 * at local noon as fixed for the whole day. The result holds rise, set, transit, two further
 * entries from sunPosition and the half arc in hours. The shared dayOffsets field records a rise
 * moved to the previous day or a set moved to the next.
 */
package it.melrotec.almanacco.astro;

public class RiseSetCalculator extends Astronomy {
	/**
	 * Day shifts for rise, set and transit. They are reset on every call, so read them before the
	 * next one.
	 */
	int[] dayOffsets = new int[3];
	PlanetEphemeris ephemeris = new PlanetEphemeris();

	RiseSetCalculator() {
	}
	
	void setDayOffsets(int i, int j, int k) {
		dayOffsets[0] = i;
		dayOffsets[1] = j;
		dayOffsets[2] = k;
	}
	
	void resetDayOffsets() {
		setDayOffsets(0, 0, 0);
	}
	
	double[] computeRiseSet(int year, int month, int day,
							double latitude, double longitude, double altitude,
							double standardAltitude, int timezoneMinutes) {
		double cosHourAngle;
		double denominator;
		double[] sunPosition;
		double fractionalTransit;
		double sinlat, coslat, sinAltitude;
		double declination;
		double timezoneHours = timezoneMinutes / 60.0;
		// Local noon in UT hours; a +60 minute zone gives 11.
		double fractionalHour = 12 - timezoneHours;
		double lst = siderealTime(year, month, day, fractionalHour, longitude);
		double julianDay = julianDay(year, month, day, fractionalHour);

		double lha = 0;

		sinlat = TrigUtil.sinDeg(latitude);
		coslat = TrigUtil.cosDeg(latitude);

		double rise[] = { 0, 0, 0, 0, 0, 0 };

		// An elevated observer sees the Sun earlier, so the target altitude drops by the horizon
		// dip.
		standardAltitude = standardAltitude - horizonDip(altitude);

		double[] earthPosition = ephemeris.earthPosition(julianDay);
		sunPosition = ephemeris.toEquatorial(new double[] { 0.0, 0.0, 0.0 },
				earthPosition, julianDay);
		declination = sunPosition[1];

		fractionalTransit = 12 + sunPosition[0] - lst;

		resetDayOffsets();
		if (fractionalTransit < 0)
			fractionalTransit += 24;
		if (fractionalTransit > 24)
			fractionalTransit -= 24;
		sinAltitude = TrigUtil.sinDeg(standardAltitude);
		denominator = coslat * TrigUtil.cosDeg(sunPosition[1]);
		// Outside -1..1 the Sun never reaches the target altitude that day.
		cosHourAngle = (sinAltitude - sinlat * TrigUtil.sinDeg(declination)) / denominator;

		if (cosHourAngle > 1.0) // POLAR NIGHT
		{
			rise[1] = Visibility.DOWN.code;
			rise[0] = Visibility.DOWN.code;
			rise[5] = 0;
		} else if (cosHourAngle < -1.0) // POLAR DAY
		{
			rise[1] = Visibility.UP.code;
			rise[0] = Visibility.UP.code;
			rise[5] = 12;
		} else {
			// Half arc in hours: cosHourAngle 0 gives 90° / 15 = 6, so the rise is 6 h before
			// transit and the set 6 h after.
			lha = TrigUtil.acosDeg(cosHourAngle) / 15.0;

			rise[0] = fractionalTransit - lha;

			if (rise[0] < 0) {
				rise[0] += 24;
				dayOffsets[0] -= 1;
			}
			
			rise[1] = fractionalTransit + lha;
			if (rise[1] >= 24.0) {
				rise[1] -= 24.0;
				dayOffsets[1] += 1;
			}

			rise[5] = lha;
		}
		rise[2] = fractionalTransit;
		rise[3] = sunPosition[2];
		rise[4] = sunPosition[3];

		return rise;
	}

}
