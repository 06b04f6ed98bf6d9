/*
 * Fetches a single pack item by ID. It reads locally through the inherited pack provider and
 * remotely through the injected remote pack item provider. The remote field is assigned directly
 * by AsyncPackItemFetcher$$InjectAdapter, so it must stay non-private. Steps run in the base
 * class's cache, local, remote order, as far as the config allows.
 */
package com.cyritra.android.core.dataprovider.async;

import com.cyritra.android.core.common.MGPContext;
import com.cyritra.android.core.dataprovider.DataReceiver;
import com.cyritra.android.core.dataprovider.async.config.AsyncPassthroughConfig;
import com.cyritra.android.core.dataprovider.entities.PackItem;
import com.cyritra.android.core.dataprovider.remote.contract.RemotePackItemDataProvider;

import javax.inject.Inject;

public class AsyncPackItemFetcher extends AsyncPassthroughFetcherBase<String,PackItem> {


    public AsyncPackItemFetcher(MGPContext mgpContext, DataReceiver<PackItem> listener) {
        super(mgpContext, listener);
    }
    public AsyncPackItemFetcher(AsyncPassthroughConfig config, MGPContext mgpContext, DataReceiver<PackItem> listener) {
        super(config, mgpContext, listener);
    }

    @Override
    protected PackItem getLocalData(String packItemID) {
        return localPackDataProvider.getPackItem(mContext, packItemID);
    }

    @Override
    protected PackItem getRemoteData(String packItemID) {
        return remotePackItemDataProvider.getPackItem(packItemID, mContext);
    }

    @Inject RemotePackItemDataProvider remotePackItemDataProvider;
}
