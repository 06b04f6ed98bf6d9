/*
 * Template for fetchers that take one key and look it up in up to three sources in a fixed order:
 * cache, then local, then remote. Each source runs only if the config enables it and the earlier
 * sources returned null. Subclasses override the source methods they support; the base versions
 * return null, so a skipped or unimplemented source reads as a miss. Every result, even null, goes
 * through afterFetched before setData.
 */
package com.cyritra.android.core.dataprovider.async;

import android.util.Log;

import com.cyritra.android.core.common.MGPContext;
import com.cyritra.android.core.common.async.DataRetriever;
import com.cyritra.android.core.dataprovider.DataReceiver;
import com.cyritra.android.core.dataprovider.async.config.AsyncPassthroughConfig;
import com.cyritra.android.core.dataprovider.async.config.DefaultConfig;

public abstract class AsyncPassthroughFetcherBase<K,V> extends DataRetriever<K,V> {
    private static final String TAG = AsyncPassthroughFetcherBase.class.getSimpleName();

    private AsyncPassthroughConfig config;


    public AsyncPassthroughFetcherBase(final MGPContext mgpContext, final DataReceiver<V> receiver) {
        // DefaultConfig is used when the caller gives no config.
        this(new DefaultConfig(), mgpContext, receiver);
    }

    public AsyncPassthroughFetcherBase(AsyncPassthroughConfig config, MGPContext mgpContext, DataReceiver<V> receiver) {
        super(mgpContext, receiver);
        this.config = config;
        Log.d(TAG, "Configured for cache: [" + config.cache() + "], local: [" + config.local() + "], remote: [" + config.remote() + "]");
    }


    @Override
    protected final void process(K... args) {
        K param = null;
        // An argument array of type Void[] is accepted at any length and gives a null key. Any
        // other array must hold exactly one element; a null array, an empty array or two or more
        // elements throw IllegalArgumentException.
        if (args instanceof Void[]) {
            param = null;
        } else if (args != null && args.length == 1) {
            param = args[0];
        } else {
            throw new IllegalArgumentException("One parameter required.");
        }

        V data = null;
        if (config.cache()) {
            data = getCacheData(param);
            if (data != null) {
                Log.d(TAG, "Found data in cache.");
            }
        }
        if (data == null && config.local()) {
            data = getLocalData(param);
            if (data != null) {
                Log.d(TAG, "Found data in local database.");
            }
        }
        if (data == null && config.remote()) {
            data = getRemoteData(param);
            if (data != null) {
                Log.d(TAG, "Found data in remote database.");
            }
        }
        if (data == null) {
            Log.w(TAG, "Did not find data in cache, local, or remote.");
        }
        // afterFetched runs even when every source missed, so a subclass can substitute a default
        // for null here.
        data = afterFetched(param, data);
        setData(data);
    }

    protected V getCacheData(K key) {
        return null;
    }

    protected void putCacheData(K key, V val) { }

    protected V getLocalData(K key) {
        return null;
    }

    protected V getRemoteData(K key) {
        return null;
    }

    protected V afterFetched(K input, V data) {
        return data;
    }


}
