package com.cyritra.android.core.dataprovider.async.config;

/**
 * Interface for defining the behavior of the AsyncPassthroughService.
 */
public interface AsyncPassthroughConfig
{
    /**
     * Use the cache for retrieval or storage.
     * @return Boolean truth value.
     */
    boolean cache();

    /**
     * Access the local persistent data store for retrieval or storage.
     * @return Boolean truth value.
     */
    boolean local();

    /**
     * Access the remote persistent data store for retrieval or storage.
     * @return Boolean truth value.
     */
    boolean remote();
}
