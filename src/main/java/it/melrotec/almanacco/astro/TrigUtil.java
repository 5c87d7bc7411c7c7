package it.melrotec.almanacco.astro;

/**
 * This class contains some useful trigonometric and related methods
 * for dealing with degrees (which are not Radians!)
 */
public class TrigUtil {
	/**
	 * Normalizes the argument to an angle between 0 and 360 degrees
	 * 
	 * @param angle
	 *            The angle in degrees
	 * @return The normalized angle
	 */
	static double normalizeDegrees(double angle) {
		// floor rather than % keeps negative input in [0, 360): −30 gives 330, and 720 gives 0.
		return angle - Math.floor(angle / 360.0) * 360.0;
	}

	/**
	 * Wrappers around trigonometric java.lang.math functions for degrees
	 * (instead of radiants)
	 */
	static double sinDeg(double degrees) {
		return Math.sin((2 * Math.PI * degrees) / 360.0);
	}

	static double cosDeg(double degrees) {
		return Math.cos((2 * Math.PI * degrees) / 360.0);
	}

	static double tanDeg(double degrees) {
		return Math.tan((2 * Math.PI * degrees) / 360.0);
	}

	static double asinDeg(double d) {
		return (360 / (2 * Math.PI)) * Math.asin(d);
	}

	/**
	 * Inputs outside [−1, 1] give NaN, as Math.acos does.
	 */
	static double acosDeg(double d) {
		return (360 / (2 * Math.PI)) * Math.acos(d);
	}

	static double atan2Deg(double y, double x) {
		// Result lies in (−180, 180]; note the y, x argument order.
		return (360 / (2 * Math.PI)) * Math.atan2(y, x);
	}


}
