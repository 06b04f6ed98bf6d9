package com.cyritra.common.cache;

/**
 * Provides a thread-safe cache serving a single entry that expires after a given number of seconds.
 */
public class SingleCache<T> {
	/**
	 * Every item is stored under this one key, so caching replaces the previous item.
	 */
	private static final String ITEM = "ITEM";
	private TimeoutCache<String, T> cache;

	public SingleCache(long timeoutSeconds) {
		cache = new TimeoutCache<String, T>(timeoutSeconds);
	}

	public T getItem() {
		return cache.get(ITEM);
	}

	public void cache(T item) {
		cache.put(ITEM, item);
	}

	public void evict() {
		cache.evict(ITEM);
	}
}
