package com.cyritra.android.core.dataprovider.async.config;

/**
 * This is the default implementation of the AsyncPassthroughConfig which, by default all data access
 * from each of the caches should be used.
 */
public class DefaultConfig implements AsyncPassthroughConfig
{
    /**
     * All three sources start enabled, so the no-argument constructor turns on cache, local and
     * remote access.
     */
    private boolean useCache = true;
    private boolean useLocal = true;
    private boolean useRemote = true;

    public DefaultConfig ( )
    {
    }

    /**
     * Arguments are taken in the order cache, local, remote.
     */
    public DefaultConfig ( boolean useCache, boolean useLocal, boolean useRemote )
    {
        this.useCache = useCache;
        this.useLocal = useLocal;
        this.useRemote = useRemote;
    }

    @Override
    public boolean cache ( )
    {
        return useCache;
    }

    @Override
    public boolean local ( )
    {
        return useLocal;
    }

    @Override
    public boolean remote ( )
    {
        return useRemote;
    }
}
