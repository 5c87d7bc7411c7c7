package it.melrotec.almanacco.astro;

/**
 * Represents the moon's position in terms of altitude
 */
class MoonPosition {

	/** Moon's height above the horizon */
	double height;

	/** Moon's azimuth */
	double azimuth;
	
	/** The Moon's phase */
	double phaseAngle;
	
	/**
	 * Age is measured in days and is a fractional 
	 * for small value with little influence
	 * -on calculations and representations.
	 */
	double age;
	
	/** The Moon's visibility percent (%) */
	double visibility;
	
	final MoonDay moonDay;
	
	/**
	 * hour is the local hour of the observer's date.
	 */
	MoonPosition(MoonDay moonDay, Observer observer, double hour) {
		this.moonDay = moonDay;
		compute(observer, hour);
	}
	
	MoonPosition(MoonDay moonDay, Observer observer) {
		this.moonDay = moonDay;
		compute(observer, decimalHour(observer));
	}

	double decimalHour(Observer observer) {
		// 13:30:36 gives 13 + (30 + 0.6) / 60 = 13.51.
		return observer.hour + (observer.minute + observer.second / 60.0) / 60.0;
	}
	
	/**
	 * Calculates the position
	 * @param observer
	 * @param hour Takes into account the fractional hour to calculate the Julian Day
	 */
	private void compute(Observer observer, double hour) {
        double[] ms = moonDay.moonHorizontalPosition(observer.year, observer.month, observer.day,
    			observer.timezoneMinutes / 60, hour, observer.latitude,
    			observer.longitude);
		// Height and azimuth are kept as whole numbers.
		height = Math.round(ms[0]);
		azimuth = Math.round(ms[1]);
		phaseAngle = moonDay.moonPhaseAngle(julianDayAt(observer, hour));
		// phaseAngle 0 gives 100 % and 180 gives 0 %. Age runs from 0 days at 180 to 14.77 days at
		// 0.
		visibility = 100 * (1 + TrigUtil.cosDeg(phaseAngle)) / 2;
		age = TrigUtil.normalizeDegrees(180 - phaseAngle) / 360 * 29.530588853;
	}
	
	/**
	 * Calculates the Julian Day at the given hour of the observer's date
	 * @param observer
	 * @return the Julian Day
	 */
	double julianDayAt(Observer observer, double hour) {
		// Moves the hour to UT with the whole-hour offset: 13.5 at 120 minutes gives 11.5.
		return moonDay.julianDay(observer.year, observer.month, observer.day, hour - observer.timezoneMinutes / 60); 
				
	}
	
	public String toString() {
		return String.format("Height: %.4f m. Azimuth %.4f\u00B0. Phase: %.4f\u00B0. Visibility: %.4f %%. Age: %.4f days.", height, azimuth, phaseAngle, visibility, age);
	}

}
