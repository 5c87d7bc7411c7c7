package it.melrotec.almanacco.astro;

/**
 * State of the sun, for the purpose of being above or below the horizon
 */
public enum SunState {
   /**
    * DOWN's −1 equals the sunData[0] sentinel checked in SunEvents.
    */
   OK(0), UP(-2), DOWN(-1);

   int code;

   SunState(int code) {
      this.code = code;
   }
}
