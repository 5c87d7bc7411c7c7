package it.melrotec.almanacco.astro;

/**
 * Represents the concept and the various definitions of the Moon phases
 *
 */

public enum MoonPhase {
	/**
	 * startAge is index × 3.691323606625, one eighth of 29.530588853 days. phaseAngle is 180 − 45
	 * × index, folded into [0, 360).
	 */
	NEW              (0,  0, 180, "Luna Nuova"),
	WAXING_CRESCENT  (1,  3.691323606625, 135, "Luna Crescente"),
	FIRST_QUARTER    (2,  7.382647213250, 90, "Primo Quarto"),
	WAXING_GIBBOUS   (3, 11.073970819875, 45, "Gibbosa Crescente"),
	FULL             (4, 14.765294426500, 0, "Luna Piena"),
	WANING_GIBBOUS   (5, 18.456618033125, 315, "Gibbosa Calante"),
	LAST_QUARTER     (6, 22.147941639750, 270, "Ultimo Quarto"),
	WANING_CRESCENT  (7, 25.839265246375, 225, "Luna Calante");

	/**
	 * byIndex[k].index equals k.
	 */
	static MoonPhase[] byIndex = { 
		NEW, WAXING_CRESCENT, FIRST_QUARTER, WAXING_GIBBOUS,
		FULL, WANING_GIBBOUS, LAST_QUARTER, WANING_CRESCENT };

	/**
	 * Ordered by phaseAngle: byAngle[k] has angle 45 × k.
	 */
	static MoonPhase[] byAngle = {  
		FULL, WAXING_GIBBOUS, FIRST_QUARTER, WAXING_CRESCENT,
		NEW, WANING_CRESCENT, LAST_QUARTER, WANING_GIBBOUS
	};	

	int index;
	double startAge;
	double phaseAngle;
	String label;
	
	/**
	 * Relative weight of the phase
	 */
	double weight;
	
	MoonPhase(int index, double startAge, double phaseAngle, String label) {
		this.index = index;
		this.startAge = startAge;
		this.phaseAngle = phaseAngle;
		this.label = label;
		weight = 0;
	}
	
	/**
	 * Calculates the phase of the moon from its age
	 * @param age The Moon's age in days(double!)
	 * @return The associated MoonPhase
	 */
	static MoonPhase fromAge(double age) {
        // Rounding centres each phase on its startAge, and % 8 wraps the end of the cycle to NEW:
        // age 28 gives 7.59, rounded to 8, which is NEW. Ages below −1.85 give a negative index
        // and an exception.
        int quo = ((int) Math.round(age / 3.691323606625) % 8);
        return byIndex[quo];		
	}
	
	public String toString() {
		return label;
	}
}
