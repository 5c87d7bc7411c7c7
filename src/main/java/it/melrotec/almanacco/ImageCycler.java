/*
 * Plays an array of image resources as a frame animation through a Handler. ImageCyclerTask is the
 * repeating step, and an optional listener is told when the repeats are done.
 */
package it.melrotec.almanacco;

import android.os.Handler;
import android.widget.ImageView;

public class ImageCycler {
	ImageView imageView;
	int [] frames;
	int delay;
	int startFrame;
	int currentFrame;
	int repeatCount;
	/**
	 * Bound to the looper of the thread that constructs the cycler.
	 */
	Handler handler = new Handler();
	CycleListener listener;
	Runnable cycler = new ImageCyclerTask(this);
	
	ImageCycler(ImageView imageView, int [] frames, int delay) {
		this.imageView = imageView;
		this.frames = frames;
		this.delay = delay;
	}

	void start(int startFrame, int repeatCount) {
		// Removing pending posts first stops a restart from running two chains at once.
		this.handler.removeCallbacks(this.cycler);
		this.startFrame = startFrame;
		this.currentFrame = this.startFrame;
		this.repeatCount = repeatCount;
		// The first frame appears after one delay, not at once.
		this.handler.postDelayed(this.cycler, this.delay);
	}
	
	void stop() {
		this.handler.removeCallbacks(this.cycler);
	}
	
}
