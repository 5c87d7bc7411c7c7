package it.melrotec.almanacco.astro;

/**
 * The planets of {@link PlanetEphemeris}, by their index in its array
 */
enum Planet {
	EARTH(2);

	int index;

	Planet(int index) {
		this.index = index;
	}
}
