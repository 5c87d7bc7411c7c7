/*
 * Interpolator that moves fast at the start, slows to a stop at the midpoint 0.5, and speeds up
 * again to reach 1.
 */
package it.melrotec.almanacco;

import android.view.animation.Interpolator;

public class SineInterpolator implements Interpolator {

	@Override
	public float getInterpolation(float input) {
		// Since sin((x+1)π) = -sin(xπ), this is sin(xπ)/2 below 0.5 and 1 - sin(xπ)/2 from there:
		// 0.25 gives about 0.354, and 0.75 about 0.646.
		return (input < 0.5f) ? (float)(-(Math.sin((input + 1) * Math.PI) / 2)) :
								(float)(Math.sin((input + 1) * Math.PI) / 2) + 1;
	}

}
