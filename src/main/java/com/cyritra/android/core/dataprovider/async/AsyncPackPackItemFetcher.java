/*
 * Fetches all items of one pack, optionally cut down to containers. An empty local list counts as
 * a miss, so the base class moves on to the remote provider. afterFetched then turns a null result
 * into an empty list and, when containersOnly is set, keeps only items whose isContainer is true,
 * so setData always gets a non-null list.
 */
package com.cyritra.android.core.dataprovider.async;

import android.util.Log;

import com.cyritra.android.core.common.MGPContext;
import com.cyritra.android.core.dataprovider.DataReceiver;
import com.cyritra.android.core.dataprovider.async.config.AsyncPassthroughConfig;
import com.cyritra.android.core.dataprovider.entities.PackItem;
import com.cyritra.android.core.dataprovider.remote.contract.RemotePackItemDataProvider;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class AsyncPackPackItemFetcher extends AsyncPassthroughFetcherBase<String,List<PackItem>> {
    private static final String TAG = "AsyncPackItemFetcher";

    /**
     * Set at construction and fixed for the fetcher's life. When it is false, every fetched item
     * is passed through.
     */
    private boolean containersOnly = false;

    public AsyncPackPackItemFetcher(boolean containersOnly, MGPContext mgpContext, DataReceiver<List<PackItem>> listener) {
        super(mgpContext, listener);
        this.containersOnly = containersOnly;
    }
    public AsyncPackPackItemFetcher(boolean containersOnly, AsyncPassthroughConfig config, MGPContext mgpContext, DataReceiver<List<PackItem>> listener) {
        super(config, mgpContext, listener);
        this.containersOnly = containersOnly;
    }

    @Override
    protected List<PackItem> getLocalData(String packID) {
        List<PackItem> items = localPackDataProvider.getPackItems(mContext, packID);
        // Only an empty list is mapped to null, since the base class falls through to the remote
        // step only when the local step returns null. A null list stays null.
        if (items != null && items.size() == 0) {
            items = null;
        }
        return items;
    }

    @Override
    protected List<PackItem> getRemoteData(String packID) {
        return remotePackItemDataProvider.getPackItems(packID, mContext);
    }

    @Override
    protected List<PackItem> afterFetched(String packID, List<PackItem> items) {
        if (items == null) {
            items = new ArrayList<>();
        }
        Log.d(TAG, "Fetched [" + items.size() + "] PackItems for Pack [" + packID + "]");
        // Both branches return a new list rather than the fetched one. Example: five items of
        // which two are containers give two items with containersOnly set and five items
        // otherwise.
        List<PackItem> finalList = new ArrayList<>();
        if (containersOnly) {
            Log.d(TAG, "Filtering containers only.");
            finalList = new ArrayList<>();
            for (PackItem item : items) {
                if (item.isContainer()) {
                    finalList.add(item);
                }
            }
            Log.d(TAG, "Reduced to [" + finalList.size() + "] containers.");
        } else {
            finalList.addAll(items);
        }
        return finalList;
    }

    @Inject protected RemotePackItemDataProvider remotePackItemDataProvider;
}
