/*
 * Duplicates a pack, read from local or remote storage, as a new pack owned by the current user.
 * copyPack gives the pack a new identity, the user as owner and a "Copy of" name, and stores it
 * locally. copyItems then reads the source pack's items, trying local first and remote when none
 * are found, gives them new IDs, rewires their parent links and stores each one under the new
 * pack. The receiver gets the new pack, or null when no source pack was found.
 */
package com.cyritra.android.core.dataprovider.async;

import com.cyritra.android.core.common.MGPContext;
import com.cyritra.android.core.dataprovider.DataReceiver;
import com.cyritra.android.core.dataprovider.async.config.AsyncPassthroughConfig;
import com.cyritra.android.core.dataprovider.entities.Pack;
import com.cyritra.android.core.dataprovider.entities.PackItem;
import com.cyritra.android.core.dataprovider.remote.contract.RemotePackItemDataProvider;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

public class AsyncPackCopier extends AsyncPassthroughFetcherBase<String,Pack> {
    private static final String TAG = AsyncPackCopier.class.getSimpleName();

    public AsyncPackCopier(MGPContext mgpContext, DataReceiver<Pack> listener) {
        super(mgpContext, listener);
    }
    public AsyncPackCopier(AsyncPassthroughConfig config, MGPContext mgpContext, DataReceiver<Pack> listener) {
        super(config, mgpContext, listener);
    }

    @Override
    protected Pack getLocalData(String packID) {
        Pack pack = localPackDataProvider.getPack(mContext, packID);
        return copyPack(pack);
    }

    @Override
    protected Pack getRemoteData(String packID) {
        Pack pack = remotePackDataProvider.getPack(mContext, packID);
        // The changes are made to a new Pack built from the remote result, not to the object the
        // provider returned.
        return copyPack(pack == null ? null : new Pack(pack));
    }

    protected Pack copyPack(Pack pack) {
        if (pack == null) {
            pack = null;
        } else {
            // The old ID must be read before makeNew, because the source items are still filed
            // under it.
            String oldPackID = pack.getID();
            pack.makeNew();
            pack.setOwnerID(getApp().getUserID());
            pack.setName("Copy of " + pack.getName());
            localPackDataProvider.updatePack(mContext, pack);
            pack.setItems(copyItems(oldPackID, pack.getID()));
        }
        return pack;
    }

    protected List<PackItem> copyItems(String oldPackID, String newPackID) {
        List<PackItem> items = localPackDataProvider.getPackItems(mContext, oldPackID);
        // An empty local list counts as a miss just like null, so the remote provider is asked in
        // both cases.
        if (items == null || items.size() == 0) {
            items = remotePackItemDataProvider.getPackItems(oldPackID, mContext);
        }
        // Items that could not be read are a failure, not an empty copy.
        if (items == null) {
            setError("Failed to get the items of Pack [" + oldPackID + "].");
            return null;
        }

        List<PackItem> newItems = new ArrayList<>();
        // Two passes are needed. The first pass gives every item its new ID and records old to
        // new, so the second pass can remap a parent that appears later in the list. Example: A
        // (a1) and its child B (b1, parent a1) become a2 and b2, and B's parent becomes a2. Parent
        // IDs not in the map, such as null, stay as they are.
        Map<String, String> newIDs = new HashMap<>();
        for (PackItem item : items) {
            String oldID = item.getID();
            item.makeNew();
            newIDs.put(oldID, item.getID());
        }
        for (PackItem item : items) {
            if (newIDs.containsKey(item.getParentID())) {
                item.setParentID(newIDs.get(item.getParentID()));
            }
            item.setPackID(newPackID);
            localPackDataProvider.updatePackItem(mContext, item);
            newItems.add(item);
        }

        return newItems;
    }

    @Inject protected RemotePackItemDataProvider remotePackItemDataProvider;
}
