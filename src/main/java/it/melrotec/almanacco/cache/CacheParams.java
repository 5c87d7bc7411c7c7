/*
 * Holds the memory cache limit, which ImageCache reads as bytes; the name is ignored.
 */
package it.melrotec.almanacco.cache;

public class CacheParams {
	public int memCacheSize;

	public CacheParams(String uniqueName) {
	}
}
