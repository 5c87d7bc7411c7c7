package it.melrotec.almanacco.astro;

/**
 * Values of the visibility of a moon or sun event.
 * Returned by calculation if the moon rises and sets, or
 * if the sun rises and sets on the same day.
 */
public enum Visibility {
    /**
     * The codes equal RiseSetCalculator's markers: −1 never above the horizon, −2 never below it.
     */
    OK (0),
	UP(-2), // always above the horizon
	DOWN(-1); // always below the horizon

	int code;
	
	Visibility(int code) {
		this.code = code;
	}

}
