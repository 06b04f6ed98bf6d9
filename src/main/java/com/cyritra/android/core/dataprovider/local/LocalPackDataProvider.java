/*
 * Contract for local Pack and PackItem storage. Single-pack and single-item reads, single updates,
 * getPackItems and getMyPacks return results directly. Batch updates, deletes, thumbPack and
 * convertOwnership report through a DataReceiver. deletePack and deletePackItem each come in two
 * overloads, one taking the ID and one taking the entity itself.
 */
package com.cyritra.android.core.dataprovider.local;

import android.content.Context;

import com.cyritra.android.core.dataprovider.DataReceiver;
import com.cyritra.android.core.dataprovider.entities.Pack;
import com.cyritra.android.core.dataprovider.entities.PackItem;

import java.util.List;

public interface LocalPackDataProvider {

    Pack getPack(Context context, String packID);

    void getPacks(Context context, List<String> packIDs, DataReceiver<List<Pack>> receiver);

    Pack updatePack(Context context, Pack pack);

    void updatePacks(Context context, List<Pack> packs, DataReceiver<List<Pack>> receiver);

    void deletePack(Context context, String packID, DataReceiver<Void> receiver);

    void deletePack(Context context, Pack pack, DataReceiver<Void> receiver);

    void thumbPack(Context context, String packID, boolean thumb, DataReceiver<Pack> receiver);

    void convertOwnership(Context context, String userID, String packID, DataReceiver<Void> receiver);

    PackItem getPackItem(Context context, String packItemID);

    List<PackItem> getPackItems(Context context, String packID);

    PackItem updatePackItem(Context context, PackItem packItem);

    void updatePackItems(Context context, List<PackItem> packItems, DataReceiver<List<PackItem>> receiver);

    void deletePackItem(Context context, String packItemID, DataReceiver<Void> receiver);

    void deletePackItem(Context context, PackItem packItem, DataReceiver<Void> receiver);

    List<Pack> getMyPacks(Context context, String userID, boolean dirtyOnly);

}
