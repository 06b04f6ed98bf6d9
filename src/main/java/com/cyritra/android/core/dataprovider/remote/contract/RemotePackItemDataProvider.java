/*
 * Contract for remote PackItem access. Lookups by pack ID or by item ID return their results
 * directly. syncDetails, scoped to a single pack, and syncPackItems report through a DataReceiver
 * instead.
 */
package com.cyritra.android.core.dataprovider.remote.contract;

import android.content.Context;

import com.cyritra.android.core.dataprovider.DataReceiver;
import com.cyritra.android.core.dataprovider.entities.PackItem;
import com.cyritra.shared.rest.SyncDetailsMap;

import java.util.List;

public interface RemotePackItemDataProvider {
    List<PackItem> getPackItems(final String packID, final Context context);

    PackItem getPackItem(final String packItemID, final Context context);

    void syncDetails(final String packID, SyncDetailsMap syncDetails, final Context context, final DataReceiver<SyncDetailsMap> listener);

    void syncPackItems(final List<PackItem> packItems, final Context context, final DataReceiver<List<PackItem>> listener);
}
