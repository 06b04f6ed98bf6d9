package com.cyritra.android.core.dataprovider.cache;

import com.google.common.cache.Cache;
import com.google.common.cache.CacheBuilder;

import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * This is the in-memory LRU cache for the pack library.
 */
public class PackLibraryCache
{
    private static final String TAG = PackLibraryCache.class.getSimpleName ( );

    private Cache<String, List<String>> cache;

    public PackLibraryCache ( )
    {
        // Holds at most 30 pages. An entry is dropped after 20 minutes with no read or write.
        cache = CacheBuilder.newBuilder ( ).maximumSize ( 30 ).expireAfterAccess ( 20, TimeUnit.MINUTES ).build ( );
    }

    private String key ( String category, String sortOrder, int pageNumber )
    {
        // Null parts and page 0 throw. The parts are joined with underscores: category "tents",
        // order "name", page 2 gives "tents_name_2".
        if ( category == null || sortOrder == null || pageNumber == 0 )
            throw new IllegalArgumentException ( "All key components are required." );
        return category + "_" + sortOrder + "_" + String.valueOf ( pageNumber );
    }

    /**
     * Gets a list of pack IDs stored in the cache.
     * @param category Category filter for the query.
     * @param sortOrder Sort order for the query.
     * @param pageNumber Page number of the query.
     * @return List of pack IDs in memory.
     */
    public List<String> getIfPresent ( String category, String sortOrder, int pageNumber )
    {
        return cache.getIfPresent ( key ( category, sortOrder, pageNumber ) );
    }

    /**
     * Guava rejects a null packs list with NullPointerException.
     */
    public void put ( String category, String sortOrder, int pageNumber, List<String> packs )
    {
        cache.put ( key ( category, sortOrder, pageNumber ), packs );
    }
}
