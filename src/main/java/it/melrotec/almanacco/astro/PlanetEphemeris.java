/*
 * Holds polynomial orbital elements for eight planets and turns them into positions for a Julian
 * day. positionAt evaluates each element as a cubic in Julian centuries from J2000, solves
 * Kepler's equation by Newton iteration, and rotates the orbit-plane point into heliocentric
 * ecliptic x, y, z. toEquatorial then subtracts the Earth's position, obtained the same way
 * through earthPosition, and tilts the result by the obliquity to give right ascension,
 * declination and distance. All angles are in degrees through TrigUtil, and the only state is the
 * element table the constructor fills.
 */
package it.melrotec.almanacco.astro;

/**
 * Heliocentric and equatorial positions of the planets, computed from their mean orbital elements
 */
public class PlanetEphemeris {
   /**
    * Fixed size of the element table; the constructor fills indexes 0 to 7, so a lookup outside
    * that range fails.
    */
   final int planetCount = 8;
   OrbitalElements[] planets = new OrbitalElements[planetCount];

   /**
    * Each planet gets six rows of four polynomial coefficients built by coefficients, in the form
    * positionAt evaluates as c0 + c1·T + c2·T² + c3·T³.
    */
   PlanetEphemeris() {
      // @formatter:off
      planets[0] = new OrbitalElements(this, "Mercury",
            coefficients(252.25090600d, 149474.07224910d, 0.00030397d, 0.000000018d),
            coefficients(0.38709831d, 0.d, 0.d, 0.d),
            coefficients(0.20563175d, 0.000020406d, -0.00000002840d, -0.00000000017d),
            coefficients(7.004986d, 0.0018215d, -0.00001809d, 0.00000005300d),
            coefficients(48.330893d, 1.1861890d, 0.00017587d, 0.000000211d),
            coefficients(77.456119d, 1.5564775d, 0.00029589d, 0.000000056d));

      planets[1] = new OrbitalElements(this, "Venus",
            coefficients(181.97980100d, 58519.21303020d, 0.00031060d, 0.000000015d),
            coefficients(0.72332982d, 0.d, 0.d, 0.d),
            coefficients(0.00677188d, -0.000047766d, 0.000000097500d, 0.0000000004400d),
            coefficients(3.394662d, 0.0010037d, -0.00000088000d, -0.000000007000d),
            coefficients(76.679920d, 0.9011190d, 0.00040665d, -0.00000008000d),
            coefficients(131.563707d, 1.4022188d, -0.00107337d, -5.315e-6d));

      planets[2] = new OrbitalElements(this, "Earth",
            coefficients(100.46644900d, 36000.76982310d, 0.00030368d, 0.000000021d),
            coefficients(1.000001018d, 0.d, 0.d, 0.d),
            coefficients(0.01670862d, -0.0000420370d, -0.00000012360d, 0.00000000004d),
            coefficients(0d, 0d, 0d, 0d),
            coefficients(0d, 0d, 0d, 0d),
            coefficients(102.937348d, 1.719526900d, 0.00045962d, 0.000000499d));

      planets[3] = new OrbitalElements(this, "Mars",
            coefficients(355.43327500d, 19141.69647460d, 0.00031097d, 0.000000015d),
            coefficients(1.523679342d, 0.d, 0.d, 0.d),
            coefficients(0.09340062d, 0.0000904830d, -0.00000008060d, -0.00000000035d),
            coefficients(1.849726d, -0.00060100d, 0.00001276d, -0.00000000600d),
            coefficients(49.558093d, 0.7720923d, 0.00001605d, 0.000002325d),
            coefficients(336.060234d, 1.841033100d, 0.00013515d, 0.000000318d));

      planets[4] = new OrbitalElements(this, "Jupiter",
            coefficients(34.35148400d, 3036.30278890d, 0.00022374d, 0.000000025d),
            coefficients(5.202603191d, 0.000000191300d, 0.d, 0.d),
            coefficients(0.04849485d, 0.000163244d, -0.000000471900d, -0.00000000197000d),
            coefficients(1.303270d, -0.0054966d, 0.00000465000d, -0.00000000400d),
            coefficients(100.464441d, 1.0209550d, 0.00040117d, 0.000000569d),
            coefficients(14.331309d, 1.612666800d, 0.00103127d, -0.000004569d));

      planets[5] = new OrbitalElements(this, "Saturn",
            coefficients(50.07747100d, 1223.51101410d, 0.00051952d, -0.000000003d),
            coefficients(9.554909596d, -0.000002138900d, 0.d, 0.d),
            coefficients(0.05550862d, -0.000346818d, -0.00000064560d, 0.00000000338d),
            coefficients(2.488878d, -0.0037363d, -0.00001516d, 0.000000089d),
            coefficients(113.665524d, 0.877097900d, -0.00012067d, -0.000002380d),
            coefficients(93.056787d, 1.963769400d, 0.00083757d, 0.000004899d));

      planets[6] = new OrbitalElements(this, "Uranus",
            coefficients(314.055005d, 429.8640561d, 0.00030434d, 0.000000026d),
            coefficients(19.218446062d, -0.0000000372d, 0.00000000098d, 0.d),
            coefficients(0.04629590d, -0.000027337d, 0.0000000790d, 0.00000000025d),
            coefficients(0.773196d, 0.0007744d, 0.00003749d, -0.000000092d),
            coefficients(74.005947d, 0.5211258d, 0.00133982d, 0.000018516d),
            coefficients(173.005159d, 1.4863784d, 0.0002145d, 0.000000433d));

      planets[7] = new OrbitalElements(this, "Neptune",
            coefficients(304.348665d, 219.8833092d, 0.00030926d, 0.000000018d),
            coefficients(30.110386869d, -0.0000001663d, 0.00000000069d, 0.d),
            coefficients(0.00898809d, 0.000006408d, -0.0000000008d, -0.00000000005d),
            coefficients(1.769952d, -0.0093082d, -0.00000708d, 0.000000028d),
            coefficients(131.784057d, 1.1022057d, 0.00026006d, -0.000000636d),
            coefficients(48.123691d, 1.4262677d, 0.00037918d, -0.000000003d));

      // @formatter:on
   }

   /**
    * Packs the four terms in the order positionAt reads them: index 0 is the constant, 1
    * multiplies T, 2 multiplies T², 3 multiplies T³.
    */
   double[] coefficients(double a, double b, double c, double d) {
      return new double[] { a, b, c, d };
   }

   /**
    * Looks up by the planet's index field, which must lie in 0 to 7 to stay inside the planets
    * array.
    */
   OrbitalElements getPlanet(Planet p) {
      return planets[p.index];
   }

   /**
    * Computes the position of a planet in heliocentric coordinates
    * @param p orbital elements of the planet
    * @param jd julian day
    * @return  heliocentric rectangular coordinates x, y, z
    */
   double[] positionAt(OrbitalElements p, double jd) {
      final double J2000 = 2451545d;
      // T counts Julian centuries of 36525 days from the J2000 epoch; for example jd 2488070 gives
      // T = 36525 / 36525 = 1.0.
      double T = (jd - J2000) / 36525d;
      double T2 = T * T;
      double T3 = T2 * T;
      // calculated orbital elements
      double O = TrigUtil.normalizeDegrees(p.ascendingNode[0] + p.ascendingNode[1] * T + p.ascendingNode[2] * T2 + p.ascendingNode[3] * T3); // Line of nodes
      // Inclination, semi-major axis and eccentricity stay unnormalised because they are not
      // longitudes that wrap at 360.
      double i = p.inclination[0] + p.inclination[1] * T + p.inclination[2] * T2 + p.inclination[3] * T3;
      double L = TrigUtil.normalizeDegrees(p.meanLongitude[0] + p.meanLongitude[1] * T + p.meanLongitude[2] * T2 + p.meanLongitude[3] * T3); // Mean longitude
      double a = p.semiMajorAxis[0] + p.semiMajorAxis[1] * T + p.semiMajorAxis[2] * T2 + p.semiMajorAxis[3] * T3;
      double e = p.eccentricity[0] + p.eccentricity[1] * T + p.eccentricity[2] * T2 + p.eccentricity[3] * T3;
      double πbar = TrigUtil.normalizeDegrees(p.perihelionLongitude[0] + p.perihelionLongitude[1] * T + p.perihelionLongitude[2] * T2 + p.perihelionLongitude[3] * T3); // Perihelion Longitude
      // Mean anomaly is the mean longitude measured from perihelion, normalised so the Kepler
      // solver starts within one turn.
      double M = TrigUtil.normalizeDegrees(L - πbar); // Mean anomaly

      // Since M = L − πbar, this reduces to πbar − O, the perihelion measured from the ascending
      // node.
      double ω = TrigUtil.normalizeDegrees(L - O - M); // Argument of perihelion
      // First guess for the eccentric anomaly; 57.29577951308232 is degrees per radian, needed
      // because e·sin M is in radians while E and M are in degrees. With e = 0.2056 and M = 90 it
      // gives about 90 + 11.78 = 101.78.
      double E = M + 57.29577951308232 * e * TrigUtil.sinDeg(M) * (1d + e * TrigUtil.cosDeg(M));

      // The following is in a do-while loop to iterate on the value until it converges
      double En;
      // Newton's method on E − e·sin E = M in degrees; the derivative 1 − e·cos E needs no degree
      // factor because the radian scale cancels. Continuing the example, the first step moves
      // 101.78 to about 101.54, and the loop stops once a step changes E by no more than 0.0005
      // degrees.
      double E2 = E;
      double dE;
      do {
         // En = E - ( E - e sin(E) - M ) / (1 - e cos(E))
         En = E2 - ((E2 - 57.29577951308232 * e * TrigUtil.sinDeg(E2) - M) / (1d - e * TrigUtil.cosDeg(E2)));
         dE = E2 - En;
         E2 = En;
      } while (Math.abs(dE) > 0.0005);

      // position in the orbital plane, not considering inclination
      double xv = (TrigUtil.cosDeg(En) - e) * a;
      // Ellipse coordinates with the Sun at the focus: x along the perihelion direction, y scaled
      // by the axis ratio √(1 − e²).
      double yv = (Math.sqrt(1d - e * e) * a) * TrigUtil.sinDeg(En);
      double r = Math.sqrt(xv * xv + yv * yv);
      // atan2 picks the true anomaly's quadrant from the signs of xv and yv; adding ω gives the
      // angle from the ascending node along the orbit.
      double v = TrigUtil.normalizeDegrees(TrigUtil.atan2Deg(yv, xv));
      double u = v + ω;

      // Rotates by the inclination about the line of nodes and then by the node longitude about
      // the ecliptic pole; with i = 0 and O = 0 this leaves xh = r·cos u, yh = r·sin u and zh = 0.
      double xh = r * (TrigUtil.cosDeg(O) * TrigUtil.cosDeg(u) - TrigUtil.sinDeg(O) * TrigUtil.sinDeg(u) * TrigUtil.cosDeg(i));
      double yh = r * (TrigUtil.cosDeg(O) * TrigUtil.sinDeg(u) * TrigUtil.cosDeg(i) + TrigUtil.sinDeg(O) * TrigUtil.cosDeg(u));
      double zh = TrigUtil.sinDeg(u) * r * TrigUtil.sinDeg(i);
      return new double[] { xh, yh, zh };
   }

   /**
    * Gives the Earth vector toEquatorial expects as its second argument; it must be computed for
    * the same JD as the planet's position.
    */
   double[] earthPosition(double JD) {
      return positionAt(getPlanet(Planet.EARTH), JD);
   }

   /**
    * Converts the position of a planet to equatorial coordinates, given the position of the Earth
    * @param p position of the planet in heliocentric coordinates
    * @param e position of the Earth
    * @param JD julian day
    * @return equatorial coordinates (right ascension in hours, declination in degrees, distance from Earth, estimated obliquity of the ecliptic of date)
    */
   double[] toEquatorial(double[] p, double[] e, double JD) {
      double xh = p[0];
      double yh = p[1];
      double zh = p[2];
      // Obliquity in degrees falls linearly with days from 2451543.5: at that JD it is 23.4393,
      // and 36525 days later about 23.4393 − 0.0130 = 23.4263.
      double ε = 23.4393 - 0.00000035630 * (JD - 2451543.5d);

      // Subtracting the Earth's vector moves the origin to the Earth; the next two lines then turn
      // y and z by ε about the shared x axis.
      double xg = xh - e[0];
      double yg = (yh - e[1]) * TrigUtil.cosDeg(ε) - (zh - e[2]) * TrigUtil.sinDeg(ε);
      double zg = (yh - e[1]) * TrigUtil.sinDeg(ε) + (zh - e[2]) * TrigUtil.cosDeg(ε);

      double α = TrigUtil.atan2Deg(yg, xg);
      // Normalising to 0..360 before dividing by 15 keeps right ascension within 0..24 hours; for
      // example −90° becomes 270° and then 18 h.
      α = TrigUtil.normalizeDegrees(α) / 15d; // right ascension in hour
      // Measuring against the distance in the equatorial plane keeps declination within −90..90
      // degrees.
      double δ = TrigUtil.atan2Deg(zg, Math.sqrt(xg * xg + yg * yg));
      // Δ and the position components share the unit of the semi-major axes.
      double Δ = Math.sqrt(xg * xg + yg * yg + zg * zg);

      return new double[] { α, δ, Δ, ε };
   }
}
