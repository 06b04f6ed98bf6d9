package com.cyritra.android.core.dataprovider.async.config;

/**
 * This implementation of the AsyncPassthroughConfig includes local access only.
 */
public class LocalOnlyConfig extends DefaultConfig
{
    public LocalOnlyConfig ( )
    {
        // The cache stays enabled; only remote access is turned off.
        super ( true, true, false );
    }
}
