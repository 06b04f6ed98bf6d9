/*
 * Wraps an access-ordered LinkedHashMap whose removeEldestEntry drops the oldest entry after any
 * insertion that exceeds maxEntries. Every public method is synchronized on the cache.
 */
package com.cyritra.common.cache;

import com.cyritra.common.data.MGPCache;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * A synchronized cache of at most maxEntries items; when full, the least recently used entry is
 * dropped first.
 */
public class LRUCache<T, U> implements MGPCache<T, U> {

    private Map<T, U> cacheMap;

    public LRUCache(final int maxEntries) {
        // Access order: every get moves the entry to the end, so the eldest is the least recently used.
        this.cacheMap = new LinkedHashMap<T, U>(16, 0.75f, true) {
            @Override
            protected boolean removeEldestEntry(Map.Entry<T, U> eldest) {
                // Checked after each put. For example, with maxEntries 2: put a, put b, get(a),
                // then put c evicts b, because the get made a the most recently used.
                return size() > maxEntries;
            }
        };
    }

    public synchronized void put(T key, U item) {
        cacheMap.put(key, item);
    }

    public synchronized U get(T key) {
        return cacheMap.get(key);
    }

    public synchronized List<U> getItems(List<T> keys) {
        List<U> entries = new ArrayList<U>();
        for (T key : keys) {
            // Goes through get, so every key read here also becomes the most recently used; the
            // lock is reentrant, so this nested call does not block.
            U entry = get(key);
            // As in TimeoutCache, one missing key makes the whole result null.
            if (entry == null) {
                return null;
            }
            entries.add(entry);
        }
        return entries;
    }

    public synchronized void evict(T key) {
        cacheMap.remove(key);
    }

    public synchronized void evictItems(List<T> keys) {
        for (T key : keys) {
            cacheMap.remove(key);
        }
    }

    public synchronized void evictAll() {
        cacheMap.clear();
    }

    public synchronized List<U> getAll() {
        // Returns null rather than an empty list when nothing is cached; otherwise it returns a
        // copied snapshot of the values.
        return cacheMap.isEmpty() ? null : new ArrayList<U>(cacheMap.values());
    }
}
