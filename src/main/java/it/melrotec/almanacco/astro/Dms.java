package it.melrotec.almanacco.astro;

/**
 * Utility class to manage degrees, minutes and seconds
 *
 */

class Dms {

    int degrees;
    int minutes;
    int seconds;
    /**
     * The sign is kept apart because degrees is 0 for values between −1 and 0, where the minus
     * would otherwise be lost.
     */
    int sign;

    /** original decimal value */
    double decimalValue;

    /** Splits a decimal value into whole degrees, minutes and seconds, keeping its sign apart. */
    Dms(double value) {
        decimalValue = value;
        sign = value < 0 ? -1 : 1;
        double rest = Math.abs(value);
        degrees = (int) rest;
        rest = (rest - degrees) * 60;
        minutes = (int) rest;
        seconds = (int) ((rest - minutes) * 60);
    }

    public String toString() {
        return String.format("%s%d°%d'%d\" (%f)", (sign < 0) ? "-" : "",
                degrees, minutes, seconds, decimalValue);
    }
}
