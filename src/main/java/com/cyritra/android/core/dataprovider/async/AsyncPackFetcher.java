/*
 * Fetches one pack by ID: the local step reads it from the local pack provider, and the remote
 * step reads it from the remote pack provider. The base class tries cache, then local, then remote
 * as the config allows, and stops at the first non-null result.
 */
package com.cyritra.android.core.dataprovider.async;

import com.cyritra.android.core.common.MGPContext;
import com.cyritra.android.core.dataprovider.DataReceiver;
import com.cyritra.android.core.dataprovider.async.config.AsyncPassthroughConfig;
import com.cyritra.android.core.dataprovider.entities.Pack;

public class AsyncPackFetcher extends AsyncPassthroughFetcherBase<String,Pack> {

    public AsyncPackFetcher(MGPContext mgpContext, DataReceiver<Pack> receiver) {
        super(mgpContext, receiver);
    }
    public AsyncPackFetcher(AsyncPassthroughConfig config, MGPContext mgpContext, DataReceiver<Pack> receiver) {
        super(config, mgpContext, receiver);
    }

    @Override
    protected Pack getLocalData(String packID) {
        return localPackDataProvider.getPack(mContext, packID);
    }

    @Override
    protected Pack getRemoteData(String packID) {
        return remotePackDataProvider.getPack(mContext, packID);
    }

}
