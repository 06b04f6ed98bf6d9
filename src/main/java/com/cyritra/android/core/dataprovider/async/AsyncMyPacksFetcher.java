/*
 * Fetches the current user's packs from the local pack provider, using the user ID the application
 * reports at fetch time. It takes no input. Only the local step is overridden, so the cache and
 * remote steps yield null whatever the config enables.
 */
package com.cyritra.android.core.dataprovider.async;

import com.cyritra.android.core.common.MGPContext;
import com.cyritra.android.core.dataprovider.DataReceiver;
import com.cyritra.android.core.dataprovider.async.config.AsyncPassthroughConfig;
import com.cyritra.android.core.dataprovider.entities.Pack;

import java.util.List;

public class AsyncMyPacksFetcher extends AsyncPassthroughFetcherBase<Void,List<Pack>> {

    public AsyncMyPacksFetcher(MGPContext mgpContext, DataReceiver<List<Pack>> receiver) {
        super(mgpContext, receiver);
    }
    public AsyncMyPacksFetcher(AsyncPassthroughConfig config, MGPContext mgpContext, DataReceiver<List<Pack>> receiver) {
        super(config, mgpContext, receiver);
    }

    @Override
    protected List<Pack> getLocalData(Void input) {
        String userID = getApp().getUserID();
        return localPackDataProvider.getMyPacks(mContext, userID, false);
    }

}
