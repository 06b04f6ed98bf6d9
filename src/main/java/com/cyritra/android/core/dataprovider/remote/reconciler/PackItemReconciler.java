package com.cyritra.android.core.dataprovider.remote.reconciler;

import android.util.Log;

import com.cyritra.android.core.dataprovider.entities.PackItem;
import com.cyritra.android.core.dataprovider.local.dao.PackItemDao;

import java.sql.SQLException;

/**
 * Applies a PackItem from the server to the local store by creating it, deleting it or keeping the
 * newer copy.
 */
public class PackItemReconciler {
    private final static String TAG = PackItemReconciler.class.getName();

    private PackItemDao packItemDao;

    public PackItemReconciler(PackItemDao packItemDao) {
        this.packItemDao = packItemDao;
    }

    /**
     * Reconciles a remote PackItem with the local. This will actually update the store to reflect
     * the remote changes, so the returned PackItem will always be up to date with what is
     * stored locally.
     * @param newItem the item to reconcile
     * @return the PackItem with changes persisted to the local store, or null if this item
     * was marked for deletion.
     */
    public PackItem reconcile(PackItem newItem) {
        // A null item passes through as null without touching the store.
        if(newItem == null) return null;
        Log.d(TAG, "Reconciling PackItem [" + newItem.getID() + "]");

        PackItem existingItem = null;
        try {
            existingItem = packItemDao.queryForId(newItem.getID());
            if (existingItem == null) {
                // A deletion for an item never stored locally needs no local change; null is
                // returned.
                if (newItem.isDeleted()) {
                    Log.d(TAG, "PackItem [" + newItem.getID() + "] deleted, skipping.");
                    newItem = null;
                } else {
                    Log.d(TAG, "PackItem [" + newItem.getID() + "] does not exist locally, creating.");
                    // A new item is stored only when it has a Pack ID; without one nothing is
                    // created and null is returned.
                    if (newItem.getPackID() == null) {
                        Log.e(TAG, "Item's Pack ID is null, cannot reconcile.");
                        newItem = null;
                    } else
                        packItemDao.createOrUpdate(newItem);
                }
            } else {
                if (newItem.isDeleted()) {
                    Log.d(TAG, "PackItem [" + existingItem.getID() + "] was deleted on the server, deleting locally.");
                    // Deletion goes through the stored item, not the remote copy.
                    packItemDao.delete(existingItem);
                    newItem = null;
                } else {
                    // If there is an existing PackItem, and the remote PackItem is not deleted.
                    newItem = packItemDao.updateNewest(newItem);
                }
            }
        } catch (SQLException e) {
            // Any database error returns null, which callers cannot tell apart from a deletion.
            Log.e(TAG, "Failed to reconcile PackItem: " + e.getMessage());
            newItem = null;
        }
        return newItem;
    }
}
