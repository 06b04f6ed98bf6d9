/*
 * Contract for remote Pack operations. getPack returns its result directly. Every other method
 * reports success or failure through a DataReceiver, which is how AsyncRemotePackThumber and
 * AsyncRemotePackUnlister receive their results.
 */
package com.cyritra.android.core.dataprovider.remote.contract;

import android.content.Context;

import com.cyritra.android.core.dataprovider.DataReceiver;
import com.cyritra.android.core.dataprovider.entities.Pack;
import com.cyritra.shared.rest.SyncDetailsMap;

import java.util.List;

public interface RemotePackDataProvider {
    Pack getPack(final Context context, final String packID);

    void putPack(final Context context, final Pack pack, final DataReceiver<Pack> listener);

    /**
     * Works on a batch of IDs in one call; success carries no data, only the fact that it
     * completed.
     */
    void unlistPacks(Context context, List<String> packIDs, DataReceiver<Void> listener);

    void thumbPack(final Context context, final String packID, final boolean thumbUp, final DataReceiver<Pack> listener);

    void syncPacks(final List<Pack> packs, final Context context, final DataReceiver<List<Pack>> listener);

    void syncDetails(final SyncDetailsMap details, final Context context, final DataReceiver<SyncDetailsMap> listener);
}
