package it.melrotec.almanacco.cache;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.LruCache;

/**
 * The one in-memory bitmap cache of the process, keyed by url and bounded by the bytes of its
 * bitmaps.
 */
public class ImageCache extends LruCache<String, Bitmap> {
	private static ImageCache instance;

	private ImageCache(int maxBytes) {
		super(maxBytes);
	}

	public static ImageCache getInstance(Context context, CacheParams cacheParams) {
		if (instance == null)
			instance = new ImageCache(cacheParams.memCacheSize);
		return instance;
	}

	@Override
	protected int sizeOf(String url, Bitmap bitmap) {
		return bitmap.getByteCount();
	}
}
