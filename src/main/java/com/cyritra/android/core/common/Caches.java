/*
 * Holds four entity caches, each built on its getter's first call and then kept for the life of
 * the Caches object. Category entries have no size or time limit. Packs and pack items are each
 * capped at 100 entries and expire after 30 minutes without access. The pack library cache is a
 * separate type with no builder.
 */
package com.cyritra.android.core.common;

import com.google.common.cache.Cache;
import com.google.common.cache.CacheBuilder;
import com.cyritra.android.core.dataprovider.cache.PackLibraryCache;
import com.cyritra.android.core.dataprovider.entities.Category;
import com.cyritra.android.core.dataprovider.entities.Pack;
import com.cyritra.android.core.dataprovider.entities.PackItem;

import java.util.concurrent.TimeUnit;

/**
 * Lazily created caches for entities.
 */
public class Caches {

    /**
     * String-keyed Guava cache with no eviction settings.
     */
    private Cache<String, Category> categoryCache;
    private Cache<String, Pack> packCache;
    private Cache<String, PackItem> packItemCache;
    
    private PackLibraryCache packLibraryCache;
    
    public Cache<String, Category> getCategoryCache() {
        if (this.categoryCache == null) {
            this.categoryCache = CacheBuilder.newBuilder().build();
        }
        return categoryCache;
    }

    public Cache<String, Pack> getPackCache() {
        if (this.packCache == null) {
            // Above 100 entries Guava evicts entries to respect the cap. An entry that is not read
            // or written for 30 minutes expires.
            this.packCache = CacheBuilder.newBuilder()                 
                .maximumSize(100)                    
                .expireAfterAccess(30, TimeUnit.MINUTES)         
                .build();
        }
        return packCache;
    }

    public Cache<String, PackItem> getPackItemCache() {
        if (this.packItemCache == null) {
            this.packItemCache = CacheBuilder.newBuilder()                 
                .maximumSize(100)                    
                .expireAfterAccess(30, TimeUnit.MINUTES)         
                .build();
        }
        return packItemCache;
    }
    
    /**
     * Same lazy pattern: later calls return the same instance.
     */
    public PackLibraryCache getPackLibaryCache() {
        if (this.packLibraryCache == null) {
            this.packLibraryCache = new PackLibraryCache();
        }
        return packLibraryCache;
    }
}
