/*
 * Computes one day's sunrise, sunset and culmination for an observer and phrases them as an
 * Italian sentence with HTML bold tags. The constructor runs the inherited computeRiseSet once at
 * the standard −0.833° altitude and classifies the day as normal, always below or always above the
 * horizon; describeSun reads that result together with the inherited dayOffsets.
 */
package it.melrotec.almanacco.astro;

/**
 * Data about sunrise, sunset and culmination
 */
public class SunEvents extends RiseSetCalculator {
   Observer observer;
   double[] sunData;
   HourAngle culmination;
   double sunDistance;
   double obliquity;
   HourAngle sunrise;
   HourAngle sunset;
   HourAngle dayLength;

   SunState state;

   SunEvents(Observer observer) {
      this.observer = new Observer(observer);
      this.sunData = computeSunData(this.observer);

      // sunData layout: [0] rise, [1] set, [2] culmination, [3] distance, [4] obliquity.
      this.culmination = hourValue(this.sunData[2]);
      this.sunDistance = sunData[3];
      this.obliquity = sunData[4];

      // A non-negative rise value means both events exist; negative values are status codes, with
      // −1 (SunState.DOWN) giving a zero-length day and any other negative, such as −2, an all-day
      // sun.
      if (this.sunData[0] >= 0) { // sun rises and sets

         this.sunrise = hourValue(this.sunData[0]);
         this.sunset = hourValue(this.sunData[1]);
         this.dayLength = HourAngle.subtract(sunset, sunrise);
         this.state = SunState.OK;
      } else if (this.sunData[0] == SunState.DOWN.code) {
         this.dayLength = new HourAngle(0.0);
         this.state = SunState.DOWN;
      } else {
         this.dayLength = new HourAngle(24.0);
         this.state = SunState.UP;
      }
   }

   double[] computeSunData(Observer observer) {
      return computeRiseSet(observer.year, observer.month, observer.day, observer.latitude, observer.longitude, observer.altitude, Twilight.ACTUAL.getAltitude(), observer.timezoneMinutes);
   }

   /**
    * @param d angle in hours
    * @return the corresponding {@link HourAngle} object
    */
   public static HourAngle hourValue(double d) {
      return new HourAngle(d);
   }

   @Override
   public String toString() {
      return describeSun();
   }

   public String describeSun() {
      String culm = "Raggiunge il punto più alto alle " + culmination;
      // These early returns come before the format because sunrise and sunset stay unset outside
      // the normal state; the below-horizon case also leaves out the culmination.
      if (dayLength.getValue() == 0) {
         return "Il Sole è sempre sotto l'orizzonte. ";
      }
      if (dayLength.getValue() == 24) {
         return "Il Sole è sempre sopra l'orizzonte. " + culm;
      }
      // Each dayOffsets entry shifts its event: zero keeps it on the day, negative means
      // yesterday, positive means tomorrow, in the order rise, set, culmination.
      String s0 = dayOffsets[0] == 0 ? "sorge" :  dayOffsets[0] < 0 ? "è sorto ieri" : "sorge domani";
      String s1 = dayOffsets[1] == 0 ? "tramonta" : dayOffsets[1] < 0 ? "è tramontato ieri" : "tramonta domani";
      String s2 = dayOffsets[2] == 0 ? "è" :  dayOffsets[2] < 0 ? "è stato ieri" : "è domani";
      return String.format("Il <b>Sole</b> %s alle <b>%s</b> e %s alle <b>%s</b>. Il culmine %s alle %s. Durata del giorno %s.", s0, sunrise, s1,
            sunset, s2, culmination, dayLength.toLabel());
   }

}
