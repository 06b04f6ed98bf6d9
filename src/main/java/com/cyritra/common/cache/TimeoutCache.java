package com.cyritra.common.cache;

import com.cyritra.common.data.MGPCache;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A basic synchronized map that supports expiration of items older than the
 * specified number of seconds.
 */
public class TimeoutCache<T, U> implements MGPCache<T, U> {

    /**
     * Read as seconds: LONG is one hour, MEDIUM twenty minutes, SHORT five minutes, ALWAYS roughly
     * 116 days.
     */
    public static final Long ALWAYS = 10000000l;
    public static final Long LONG = 3600l;
    public static final Long MEDIUM = 1200l;
    public static final Long SHORT = 300l;

    private long timeoutSeconds;

    private Map<T, TimeoutCacheEntry<U>> cacheMap;

    /**
     * Time of the last put or evict, null after evictAll; getAll judges the whole cache by it, not
     * by each entry.
     */
    private Date lastStamp;

    public TimeoutCache(long timeoutSeconds) {
        this.timeoutSeconds = timeoutSeconds;
        this.cacheMap = new HashMap<T, TimeoutCacheEntry<U>>();
        this.cacheMap = Collections.synchronizedMap(cacheMap);
    }

    /**
     * The items passed in to this function will go stale after the number of
     * seconds set in the constructor.
     */
    public synchronized void put(T key, U item) {
        lastStamp = new Date();
        TimeoutCacheEntry<U> cacheEntry = new TimeoutCacheEntry<U>(lastStamp,
                item);
        cacheMap.put(key, cacheEntry);
    }

    /**
     * Returns null if the item has expired
     */
    public synchronized U get(T key) {
        U item = null;
        TimeoutCacheEntry<U> cacheEntry = cacheMap.get(key);
        if (cacheEntry != null) {
            long now = new Date().getTime();
            // An entry expires only strictly after the timeout: stored at 0 ms with 300 seconds,
            // it is still returned at 300000 ms. Expired entries are removed here, and only when
            // read.
            if (cacheEntry.getStamp().getTime() + timeoutSeconds * 1000 < now) {
                cacheMap.remove(key);
            } else {
                item = cacheEntry.getItem();
            }
        }
        return item;
    }

    public synchronized List<U> getItems(List<T> keys) {
        List<U> entries = new ArrayList<U>();
        for (T key : keys) {
            U entry = get(key);
            // One missing or expired key makes the whole result null rather than a shorter list;
            // an empty key list gives an empty list.
            if (entry == null) {
                entries = null;
                break;
            } else {
                entries.add(entry);
            }
        }
        return entries;
    }

    public synchronized void evict(T key) {
        cacheMap.remove(key);
        lastStamp = new Date();
    }

    public synchronized void evictItems(List<T> keys) {
        for (T key : keys) {
            cacheMap.remove(key);
        }
        lastStamp = new Date();
    }

    public synchronized void evictAll() {
        cacheMap.clear();
        // Nothing is cached any more, so getAll gives null until the next put.
        lastStamp = null;
    }

    /**
     * Used for getting entries when there is a single set of data being cached.
     * 
     * @return all cached entries if the last change has not expired, otherwise
     *         null.
     */
    public synchronized List<U> getAll() {
        List<U> entries = null;
        if (lastStamp != null) {
            long now = new Date().getTime();
            // Expiry clears every entry at once and resets lastStamp, so later calls return null
            // until the next put or evict.
            if (lastStamp.getTime() + timeoutSeconds * 1000 < now) {
                cacheMap.clear();
                lastStamp = null;
            } else {
                entries = new ArrayList<U>();
                for (TimeoutCacheEntry<U> item : cacheMap.values()) {
                    entries.add(item.getItem());
                }
            }
        }
        return entries;
    }

    private class TimeoutCacheEntry<V> {

        private Date stamp;
        private V item;

        public TimeoutCacheEntry(Date stamp, V item) {
            this.stamp = stamp;
            this.item = item;
        }

        public Date getStamp() {
            return stamp;
        }

        public V getItem() {
            return item;
        }
    }

}
