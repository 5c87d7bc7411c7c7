/*
 * Loads remote images into ImageViews through two fetchers that share one ImageCache and one
 * placeholder bitmap. Large images are addressed by name, and this class builds their full URL.
 * Small images take a full URL from the caller.
 */
package it.melrotec.almanacco;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v4.app.FragmentActivity;
import android.widget.ImageView;

import it.melrotec.almanacco.cache.CacheParams;
import it.melrotec.almanacco.cache.ImageCache;
import it.melrotec.almanacco.cache.ImageFetcher;
import it.melrotec.almanacco.cache.ImageWorker;
import it.melrotec.almanacco.cache.Utils;

public class ImageLoader {
	private ImageCache imageCache;
	private ImageWorker largeFetcher;
	private ImageWorker smallFetcher;
	/**
	 * Static, so the bitmap is decoded once and reused by every ImageLoader in the process.
	 */
	private static Bitmap placeholderBitmap;
	
	ImageLoader(FragmentActivity activity) {
		CacheParams cacheParams = new CacheParams("immagini");
        // In int arithmetic the multiplication runs first, so a memory class of 64 gives 64 *
        // 1048576 / 8 = 8388608 bytes.
        cacheParams.memCacheSize = 1024 * 1024 * Utils.getMemoryClass(activity) / 8; // an eighth of the memory class, in bytes
        loadPlaceholder(activity.getResources());
        
        this.imageCache = ImageCache.getInstance(activity, cacheParams);
        this.largeFetcher = new ImageFetcher(activity, 240);
        this.largeFetcher.setLoadingImage(placeholderBitmap);
        this.largeFetcher.setImageCache(this.imageCache);
        this.smallFetcher = new ImageFetcher(activity, 185);
        this.smallFetcher.setLoadingImage(placeholderBitmap);
        this.smallFetcher.setImageCache(this.imageCache);
    }
	
	public void loadSmall(String url, ImageView imageView) {
		this.smallFetcher.loadImage(url, imageView);
	}
	
	public void cancelSmall(String url) {
		this.smallFetcher.cancel(url);
	}

	public void loadLarge(String url, ImageView imageView) {
		this.largeFetcher.loadImage(imageUrl(url), imageView);
	}
	
	/**
	 * Must get the same name that was passed to loadLarge, because both methods build the URL the
	 * same way.
	 */
	public void cancelLarge(String url) {
		this.largeFetcher.cancel(imageUrl(url));
	}	
	
	/**
	 * Puts the name between a fixed http base and a ".jpg" suffix, so "abc" becomes the base
	 * followed by "abc.jpg".
	 */
	public static String imageUrl(String image) {
		return "http://www.almanac-images.example/almanacco/immagini/" + image + ".jpg";
	}
	
	 private void loadPlaceholder(Resources resources) {
	    if (placeholderBitmap == null) {
	        placeholderBitmap = BitmapFactory.decodeResource(resources, R.drawable.placeholder);
	    }
	 
	}	

}
