package it.melrotec.almanacco.astro;

/**
 * The various twilight types, for the purpose of sunrise and sunset
 */
public enum Twilight { ACTUAL(-0.833, "Ufficiale") , CIVIL(-6.0, "Civile"), NAUTICAL(-12., "Nautico"), ASTRONOMICAL(-18., "Astronomico");
   private double altitude;
   private String label;
   
   private Twilight(double altitude, String label) {
      this.altitude = altitude;
      this.label = label;
   }

   /**
    * @return the altitude of the sun that defines this twilight
    */
   public double getAltitude() {
      return altitude;
   }
   
   @Override
   public String toString() {
      return label;
   }
   /**
    * @return a pretty print of twilight altitude
    */
   public String formatDegrees() {
      // 90 plus altitude gives a zenith distance, e.g. ACTUAL −0.833 gives deg 89.0 and min
      // round(0.167·60) = 10, hence "89.0°10.0'". Both parts print as doubles.
      double deg = 90+Math.floor(altitude);
      double min = Math.round((altitude - Math.floor(altitude))*60.);
      return String.valueOf(deg)+"°"+min+"'";
   }
}
