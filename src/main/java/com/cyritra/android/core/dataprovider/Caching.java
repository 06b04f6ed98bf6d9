package com.cyritra.android.core.dataprovider;

/**
 * An interface that outlines a whole cache flush.
 */
public interface Caching {

    /**
     * Drops every cached entry at once, not single keys.
     */
    void flushCache();

}
