package it.melrotec.almanacco.cache;

import android.graphics.Bitmap;
import android.widget.ImageView;

/**
 * Runs first on a background thread to fetch the bitmap, then again on the main thread to show it.
 */
class LoadTask implements Runnable {
	final ImageWorker worker;
	final String url;
	final ImageView imageView;
	private Bitmap bitmap;
	private boolean fetched;

	LoadTask(ImageWorker worker, String url, ImageView imageView) {
		this.worker = worker;
		this.url = url;
		this.imageView = imageView;
	}

	public void run() {
		if (!fetched) {
			bitmap = worker.processBitmap(url);
			fetched = true;
			worker.handler.post(this);
		} else {
			worker.showFetched(url, imageView, bitmap);
		}
	}
}
