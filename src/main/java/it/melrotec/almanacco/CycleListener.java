/*
 * Callback that ImageCyclerTask calls once, after the last repeat of a frame cycle.
 */
package it.melrotec.almanacco;

public interface CycleListener {
	public void onFinished();
}
