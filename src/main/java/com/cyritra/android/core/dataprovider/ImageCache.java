package com.cyritra.android.core.dataprovider;

import android.graphics.Bitmap;

import com.cyritra.common.cache.LRUCache;
import com.cyritra.common.data.MGPCache;

import java.net.URL;

/**
 * A simple in-memory LRU bitmap cache keyed by image URL.
 */
public class ImageCache {

    /**
     * Static, so one cache is shared by the whole process. 100 is the size passed to LRUCache.
     */
    private static MGPCache<URL, Bitmap> cache = new LRUCache<>(100);

    /**
     * Protect constructor since it is a static only class.
     */
    private ImageCache() {
    }

    public static void cache(URL imageUrl, Bitmap image) {
        // Null bitmaps are never stored, so a null from getImage() always means a miss.
        if (image != null) {
            cache.put(imageUrl, image);
        }
    }

    public static Bitmap getImage(URL imageUrl) {
        return cache.get(imageUrl);
    }

    public static void removeImage(URL imageUrl) {
        cache.evict(imageUrl);
    }

    public static void removeAll() {
        cache.evictAll();
    }
}
