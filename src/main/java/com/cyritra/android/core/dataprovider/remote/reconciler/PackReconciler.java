/*
 * Applies one server-side Pack to the local store and returns what the caller should keep.
 * reconcile looks up the local copy by ID and then picks one of four cases. A new live pack is
 * created, and a new deleted pack is skipped. An existing deleted pack is removed together with
 * its PackItems, and an existing live pack is merged through PackDao.updateNewest. A null result
 * means nothing should be kept locally.
 */
package com.cyritra.android.core.dataprovider.remote.reconciler;

import android.util.Log;

import com.cyritra.android.core.dataprovider.entities.MGPUser;
import com.cyritra.android.core.dataprovider.entities.Pack;
import com.cyritra.android.core.dataprovider.entities.PackItem;
import com.cyritra.android.core.dataprovider.local.dao.PackDao;
import com.cyritra.android.core.dataprovider.local.dao.PackItemDao;

import java.sql.SQLException;
import java.util.List;

public class PackReconciler {
    private final static String TAG = PackReconciler.class.getName();

    private PackDao packDao;
    private PackItemDao packItemDao;

    public PackReconciler(PackDao packDao, PackItemDao packItemDao) {
        this.packDao = packDao;
        this.packItemDao = packItemDao;
    }

    /**
     * @return The {@link Pack} from the newer of the two, or null if the pack has been
     * deleted and needs to be purged from the local store.
     */
    public Pack reconcile(MGPUser user, Pack pack) {
        // A null Pack yields null without touching the store.
        if(pack == null) return null;
        Log.d(TAG, "Reconciling Pack [" + pack.getID() + "].");

        try {
            Pack existingPack = packDao.queryForId(pack.getID());
            if (existingPack == null) {
                Log.d(TAG, "Pack does not exist locally.");
                if (pack.isDeleted()) {
                    Log.d(TAG, "Pack [" + pack.getID() + "] deleted, skipping.");
                    pack = null;
                } else {
                    Log.d(TAG, "Pack is new, creating it locally.");
                    packDao.createOrUpdate(pack);
                }
            } else {
                Log.d(TAG, "Pack found, updating it.");
                if (pack.isDeleted()) {
                    Log.d(TAG, "Pack deleted on server, deleting locally.");
                    // The items whose packID column matches are removed before the pack itself, so
                    // no PackItem is left pointing at a deleted pack; the null and size check
                    // skips the batch delete when there is nothing to remove.
                    List<PackItem> itemsToDelete = packItemDao.queryForEq("packID", existingPack.getID());
                    if(itemsToDelete != null && itemsToDelete.size() > 0)
                        packItemDao.delete(itemsToDelete);
                    packDao.delete(existingPack);
                    pack = null;
                } else {
                    // If there is an existing pack, and the remote pack is not deleted.
                    pack = packDao.updateNewest(pack);
                }
            }
        } catch (SQLException e) {
            Log.e(TAG, "Failed to reconcile Pack: " + e.getMessage());
            // A database error gives the caller the same null as a deleted pack, and any deletes
            // that already ran before the error are not undone here.
            pack = null;
        }
        return pack;
    }
}
