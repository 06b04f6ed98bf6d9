package com.cyritra.android.core.dataprovider.remote.helper;

import com.cyritra.common.cache.TimeoutCache;

import java.util.List;

public class BrowsePackPagesCache extends TimeoutCache<String, List<String>> {
    public BrowsePackPagesCache(long timeoutSeconds) {
        super(timeoutSeconds);
    }

    /**
     * Joins sort and page with an underscore, so sort "top" with page 2 gives the key "top_2".
     */
    protected String key(String sort, int page) {
        return sort + "_" + String.valueOf(page);
    }

    public List<String> getPage(String sort, int page) {
        return get(key(sort, page));
    }

    public void setPage(String sort, int page, List<String> packIDs) {
        put(key(sort, page), packIDs);
    }
}
