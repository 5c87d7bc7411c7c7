package it.melrotec.almanacco.cache;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Shows cached bitmaps at once and fetches the others in the background, showing the loading
 * image meanwhile.
 */
public abstract class ImageWorker {
	private static final ExecutorService executor = Executors.newFixedThreadPool(2);
	final Handler handler = new Handler(Looper.getMainLooper());
	/**
	 * The url each view waits for; read and written on the main thread only.
	 */
	private final Map<ImageView, String> waiting = new WeakHashMap<ImageView, String>();
	private Bitmap loadingImage;
	private ImageCache imageCache;

	public void setLoadingImage(Bitmap bitmap) {
		loadingImage = bitmap;
	}

	public void setImageCache(ImageCache imageCache) {
		this.imageCache = imageCache;
	}

	public void loadImage(String url, ImageView imageView) {
		Bitmap bitmap = imageCache.get(url);
		if (bitmap != null) {
			waiting.remove(imageView);
			imageView.setImageBitmap(bitmap);
		} else {
			waiting.put(imageView, url);
			imageView.setImageBitmap(loadingImage);
			executor.execute(new LoadTask(this, url, imageView));
		}
	}

	/**
	 * Drops the cached bitmap so the next load fetches it again; a view waiting for it still gets
	 * it.
	 */
	public void cancel(String url) {
		imageCache.remove(url);
	}

	/**
	 * Runs in the background; null when the fetch or the decode fails.
	 */
	protected abstract Bitmap processBitmap(String url);

	void showFetched(String url, ImageView imageView, Bitmap bitmap) {
		if (bitmap != null)
			imageCache.put(url, bitmap);
		if (url.equals(waiting.get(imageView))) {
			waiting.remove(imageView);
			if (bitmap != null)
				imageView.setImageBitmap(bitmap);
		}
	}
}
