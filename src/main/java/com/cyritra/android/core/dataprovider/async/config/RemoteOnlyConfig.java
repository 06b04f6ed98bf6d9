package com.cyritra.android.core.dataprovider.async.config;

/**
 * This implementation of the AsyncPassthroughConfig includes remote access only.
 */
public class RemoteOnlyConfig extends DefaultConfig
{
    public RemoteOnlyConfig ( )
    {
        // The cache stays enabled; only local access is turned off.
        super ( true, false, true );
    }
}
