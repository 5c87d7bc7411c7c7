/*
 * Fetches an image's bytes through FileFetcher, decodes only its bounds, then decodes the pixels
 * with the largest power-of-two sample size that keeps both sides at or above size.
 */
package it.melrotec.almanacco.cache;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import it.melrotec.almanacco.FileFetcher;

/**
 * Downloads images and decodes them halved while both sides stay at least size pixels.
 */
public class ImageFetcher extends ImageWorker {
	private final int size;

	public ImageFetcher(Context context, int size) {
		this.size = size;
	}

	@Override
	protected Bitmap processBitmap(String url) {
		byte[] data = FileFetcher.fetchFile(url, false);
		// A failed download gives null, which ImageWorker neither caches nor shows.
		if (data == null)
			return null;
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeByteArray(data, 0, data.length, options);
		options.inSampleSize = 1;
		// For a 1000x800 image and size 200: 500 and 400 pass, then 250 and 200 pass, then 125
		// fails, so inSampleSize stays 4 and the bitmap is about 250x200.
		while (options.outWidth / (options.inSampleSize * 2) >= size
				&& options.outHeight / (options.inSampleSize * 2) >= size)
			options.inSampleSize *= 2;
		options.inJustDecodeBounds = false;
		return BitmapFactory.decodeByteArray(data, 0, data.length, options);
	}
}
