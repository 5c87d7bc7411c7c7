package it.melrotec.almanacco.astro;

/**
 * Mean orbital elements of a planet, each as the coefficients c0..c3 of a cubic in Julian
 * centuries from J2000 (see {@link PlanetEphemeris#positionAt})
 */
class OrbitalElements {
	final PlanetEphemeris ephemeris;
	String name;
	/** degrees */
	double[] meanLongitude;
	/** astronomical units */
	double[] semiMajorAxis;
	double[] eccentricity;
	/** degrees */
	double[] inclination;
	/** degrees */
	double[] ascendingNode;
	/** degrees */
	double[] perihelionLongitude;

	OrbitalElements(PlanetEphemeris ephemeris, String name, double[] meanLongitude,
			double[] semiMajorAxis, double[] eccentricity, double[] inclination,
			double[] ascendingNode, double[] perihelionLongitude) {
		this.ephemeris = ephemeris;
		this.name = name;
		this.meanLongitude = meanLongitude;
		this.semiMajorAxis = semiMajorAxis;
		this.eccentricity = eccentricity;
		this.inclination = inclination;
		this.ascendingNode = ascendingNode;
		this.perihelionLongitude = perihelionLongitude;
	}
}
