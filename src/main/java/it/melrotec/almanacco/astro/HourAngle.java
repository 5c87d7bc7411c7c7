package it.melrotec.almanacco.astro;

/**
 *
 * Minutes are represented by integers. There is rounding by truncation.
 * i.e. 84 minutes is represented as 1 hour and 24 minutes
 * 
 */
public class HourAngle {

	/** set to true to show minutes as rounded value */
	static boolean roundMinutes = false;
	
	static boolean showSeconds = false;
	
	static boolean showDecimal = false;
	
	private String separator = ":";

	/**
	 * Array of 3 strings indicating the hours part
	 * and items: singular, form
	 * '-', 'un\'ora', and plural otherwise.
	 */
	private String[] hourLabels = { "", "un'ora", "%d ore"};
	
	/**
	 * Array of 3 strings indicating the minutes part
	 * and items: singular, form
	 * '-', 'ed un minuto', and plural otherwise.
	 */
	private String[] minuteLabels = {"", "ed un minuto", "e %2$d minuti" };
	
	private final double value;
	
	private final int minutes;

	private final int hours;

	private final double seconds;

	/**
	 * The split uses |value|, and the sign returns only as a leading minus in toString. Example:
	 * 1.2525 gives 1:15 and 9 seconds.
	 */
	public HourAngle(double value) {
		this.value = value;
		// factorization
		double hl = Math.abs(value);
		double h = Math.floor(hl);
		double minutes = (hl - h) * 60;
		// With rounding, 59.6 minutes becomes 60, which the loop carries into the hour.
		double m = roundMinutes ? Math.round(minutes) : Math.floor(minutes);
		while (m >= 60) {
			m -= 60;
			h++;
		}
		// Hours wrap past midnight: 25.5 shows as 01:30.
		while (h >= 24) {
			h -= 24;
		}
		this.minutes = (int) m;
		this.hours = (int) h;
		this.seconds = (hl - (hours + this.minutes / 60.0)) * 3600;
	}

	public String toString() {
		String s = showSeconds ? String.format("%02d" + separator + "%02d" + separator + "%02.1f",
				hours, minutes, seconds)
		       : String.format("%02d" + separator +"%02d", hours, minutes);
		
		if(showDecimal)
			s += String.format(" (%.4f)", value);
		return value < 0 ? "-" + s : s;
	}
	
	public String toLabel() {
		// Index 0 gives an empty part, 1 the singular word, and above 1 a %d template: 2 h 5 min
		// gives "2 ore e 5 minuti".
		String template = pluralForm(hourLabels, hours) + " " +
		    pluralForm(minuteLabels, minutes);
		// putting hours and minutes into the form
		return String.format(template, hours, minutes).trim();
	}
	/**
	 * Method used for Italian locale.
	 * 
	 * @param forms Forms: S, 1, M.
	 * @param quant Quantity
	 * @return the form for 0 or 1, and plural for others
	 */
	private String pluralForm(String[] forms, int quant) {
		return forms[quant > 1 ? 2 : quant];
	}
	
	public double getValue() {
		return value;
	}

	/**
	 * Computes the difference between two hour values.
	 */
	public static HourAngle subtract(HourAngle h1, HourAngle h2) {
		// Wraps across midnight: 1.0 − 23.0 gives 2.0. Inputs in [0, 24) keep the result in [0,
		// 24).
		double value = h1.value >= h2.value ?
			(h1.value - h2.value) :
			(h1.value + 24) - h2.value;
		return new HourAngle(value);
	}
	
	/**
	 * Compare two HourAngle objects as signum of the difference
	 * between associated values.
	 * @param h1
	 * @param h2
	 * @return 1 (or strictly positive), -1 (or strictly negative), 0
	 */
	public static int compare(HourAngle h1, HourAngle h2) {
		// Compares raw values with sign and no wrap at midnight, so 23.0 is later than 1.0.
		double diff = h1.value - h2.value;
		return (diff > 0 ? 1 : ((diff < 0) ? -1 : 0));
	}

}
