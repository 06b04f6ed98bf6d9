/*
 * Stores Packs and PackItems in a local database through ORMLite DAOs taken from DatabaseHelper.
 * Every method that touches the database gets the helper from OpenHelperManager at the start and
 * releases it once after its try/catch. The by-ID delete overloads call the object overloads,
 * which take and release the helper a second time inside the outer pair. Records that already have
 * an ID are deleted softly: they are flagged deleted and dirty with a fresh modified date and
 * updated, and the list queries filter those rows out. Methods that return a value give null on a
 * SQLException, while receiver methods call onFailure.
 */
package com.cyritra.android.core.dataprovider.local;

import android.content.Context;
import android.util.Log;

import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;
import com.cyritra.android.core.dataprovider.DataProvider;
import com.cyritra.android.core.dataprovider.DataReceiver;
import com.cyritra.android.core.dataprovider.entities.Pack;
import com.cyritra.android.core.dataprovider.entities.PackItem;
import com.cyritra.android.core.dataprovider.local.dao.DatabaseHelper;
import com.cyritra.android.core.dataprovider.local.dao.PackDao;
import com.cyritra.android.core.dataprovider.local.dao.PackItemDao;
import com.cyritra.common.data.IDGenerator;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class LocalPackDataProviderImpl extends DataProvider implements LocalPackDataProvider{
    /**
     * Tag used for every log line from this class.
     */
    private static final String TAG = LocalPackDataProviderImpl.class.getSimpleName();
    
    /**
     * The constructor does nothing; the inject adapter calls it and then injects the DataProvider
     * members.
     */
    @Inject
    public LocalPackDataProviderImpl() {
        
    }
    
    @Override
    public Pack getPack(Context context, String packID) {
        // A missing row and a failed query both come back as null, so null from here does not say
        // which happened.
        if (packID  == null) {
            throw new IllegalArgumentException("Pack ID is required.");
        }
        // Each call takes its own helper reference, and the matching releaseHelper below keeps
        // OpenHelperManager's use count balanced.
        DatabaseHelper helper = OpenHelperManager.getHelper(context, DatabaseHelper.class);
        Pack pack = null;
        try {
            PackDao packDao = helper.getPackDao();
            pack = packDao.queryForId(packID);
        } catch (SQLException e) {
            Log.e(TAG, "Failed to getPack: [" + e.getMessage() + "]");
        }
        OpenHelperManager.releaseHelper();
        return pack;
    }
    
    @Override
    public void getPacks(Context context, List<String> packIDs, DataReceiver<List<Pack>> receiver) {
        if (packIDs == null) {
            // A null ID list is reported as a success carrying null rather than as a failure.
            receiver.onSuccess(null);
        } else {
            DatabaseHelper helper = OpenHelperManager.getHelper(context, DatabaseHelper.class);
            try {
                PackDao packDao = helper.getPackDao();
                List<Pack> packs = new ArrayList<Pack>();
                // IDs with no row are skipped and repeated IDs repeat their pack, so ["a",
                // "missing", "a"] yields [packA, packA].
                for (String id : packIDs) {
                    Pack pack = packDao.queryForId(id);
                    if (pack != null) {
                        packs.add(pack);
                    }
                }
                receiver.onSuccess(packs);
            } catch (SQLException e) {
                // One failing lookup drops every pack found so far and reports only the failure.
                receiver.onFailure("Failed to retrieve Packs");
            }
            OpenHelperManager.releaseHelper();
        }
    }

    @Override
    public Pack updatePack(Context context, Pack pack) {
        if (pack == null) {
            throw new IllegalArgumentException("Pack is required to update Pack");
        }
        DatabaseHelper helper = OpenHelperManager.getHelper(context, DatabaseHelper.class);
        try {
            PackDao packDao = helper.getPackDao();
            // An ID is assigned before createOrUpdate, so a pack returned from here always has a
            // non-null ID. The ID is set on the caller's object even if the write then fails, and
            // a failed write returns null.
            if (pack.getID() == null) {
                pack.setID(IDGenerator.getID());
            }
            packDao.createOrUpdate(pack);
        } catch (SQLException e) {
            Log.e(TAG, e.getMessage());
            pack = null;
        }
        OpenHelperManager.releaseHelper();
        return pack;
    }

    @Override
    public void updatePacks(Context context, List<Pack> packs, DataReceiver<List<Pack>> receiver) {
        if (packs == null) {
            // Unlike getPacks, a null list throws instead of reporting to the receiver.
            throw new IllegalArgumentException("Packs required to update.");
        }
        DatabaseHelper helper = OpenHelperManager.getHelper(context, DatabaseHelper.class);
        try {
            PackDao packDao = helper.getPackDao();
            for (Pack pack : packs) {
                if (pack.getID() == null) {
                    pack.setID(IDGenerator.getID());
                }
                // Each pack is written on its own, so if the third of five writes throws, the
                // first two stay stored while the receiver still gets onFailure.
                packDao.createOrUpdate(pack);
            }
            receiver.onSuccess(packs);
        } catch (SQLException e) {
            Log.e(TAG, e.getMessage());
            receiver.onFailure("Failed to update Packs");
        }
        OpenHelperManager.releaseHelper();
    }

    @Override
    public void deletePack(Context context, Pack pack, DataReceiver<Void> receiver) {
        if (pack == null) {
            throw new IllegalArgumentException("Pack is required to delete Pack");
        }
        DatabaseHelper helper = OpenHelperManager.getHelper(context, DatabaseHelper.class);
        try {
            PackDao packDao = helper.getPackDao();
            PackItemDao packItemDao = helper.getPackItemDao();
            // delete all child items
            List<PackItem> items = packItemDao.queryForEq("packID", pack.getID());
            for (PackItem item : items) {
                // Items with an ID stay in the table, marked deleted and dirty with a new modified
                // date; only items without an ID are removed outright.
                if (item.getID() != null) {
                    item.setDeleted(true);
                    item.setDirty(true);
                    item.setModified(new Date());
                    packItemDao.update(item);
                } else {
                    packItemDao.delete(item);
                }
            }
            // now delete the pack
            if (pack.getID() != null) {
                pack.setDeleted(true);
                pack.setDirty(true);
                pack.setModified(new Date());
                packDao.update(pack);
            } else {
                // A pack without an ID is removed from the table instead of being flagged.
                packDao.delete(pack);
            }
            receiver.onSuccess(null);
        } catch (SQLException e) {
            Log.e(TAG, e.getMessage());
            receiver.onFailure("Failed to delete Pack.");
        }
        OpenHelperManager.releaseHelper();
    }

    @Override
    public void deletePack(Context context, String packID, DataReceiver<Void> receiver) {
        if (packID == null) {
            throw new IllegalArgumentException("Pack ID is required to delete Pack by ID");
        }
        DatabaseHelper helper = OpenHelperManager.getHelper(context, DatabaseHelper.class);
        try {
            PackDao packDao = helper.getPackDao();
            Pack pack = packDao.queryForId(packID);
            // When the pack exists, the nested call reports its result to this receiver.
            if (pack != null) {
                deletePack(context, pack, receiver);
            } else {
                // An ID with no row counts as success, so deleting the same pack twice does not
                // fail.
                receiver.onSuccess(null);
            }
        } catch (SQLException e) {
            Log.e(TAG, e.getMessage());
            receiver.onFailure("Failed to delete Pack");
        }
        OpenHelperManager.releaseHelper();
    }

    @Override
    public void thumbPack(Context context, String packID, boolean thumbUp, DataReceiver<Pack> receiver) {
        if (packID == null) {
            throw new IllegalArgumentException("Pack ID is required to thumb.");
        }
        // todo: implement
    }

    @Override
    public PackItem getPackItem(Context context, String packItemID) {
        if (packItemID == null) {
            throw new IllegalArgumentException("PackItem ID is required.");
        }
        DatabaseHelper helper = OpenHelperManager.getHelper(context, DatabaseHelper.class);
        PackItem item = null;
        try {
            PackItemDao packItemDao = helper.getPackItemDao();
            item = packItemDao.queryForId(packItemID);
        } catch (SQLException e) {
            Log.e(TAG, e.getMessage());
        }
        OpenHelperManager.releaseHelper();
        return item;
    }

    @Override
    public PackItem updatePackItem(Context context, PackItem item) {
        if (item == null) {
            throw new IllegalArgumentException("Item is required to update PackItem");
        }
        DatabaseHelper helper = OpenHelperManager.getHelper(context, DatabaseHelper.class);
        try {
            PackItemDao packItemDao = helper.getPackItemDao();
            // The ID is set on the caller's object before the write, so it stays set even when the
            // write fails and null is returned.
            if (item.getID() == null) {
                item.setID(IDGenerator.getID());
            }
            packItemDao.createOrUpdate(item);
            // The ID and thumbnail serve URL are logged only after a successful write.
            Log.d(TAG, "Updated PackItem [" + item.getID() + "].");
            Log.d(TAG, "ThumbnailServeURL: [" + item.getThumbnailServeURL() + "].");
        } catch (SQLException e) {
            Log.e(TAG, e.getMessage());
            // A failed write returns null.
            item = null;
        }
        OpenHelperManager.releaseHelper();
        return item;
    }

    @Override
    public void updatePackItems(Context context, List<PackItem> items, DataReceiver<List<PackItem>> receiver) {
        if (items == null) {
            // A null list is reported as success with a new empty list, where getPacks passes
            // null.
            receiver.onSuccess(new ArrayList<PackItem>());
        } else {
            DatabaseHelper helper = OpenHelperManager.getHelper(context, DatabaseHelper.class);
            try {
                PackItemDao packItemDao = helper.getPackItemDao();
                // Writes are separate, so items before a failing write stay stored while the
                // receiver gets onFailure.
                for (PackItem item : items) {
                    if (item.getID() == null) {
                        item.setID(IDGenerator.getID());
                    }
                    packItemDao.createOrUpdate(item);
                }
                receiver.onSuccess(items);
            } catch (SQLException e) {
                Log.e(TAG, e.getMessage());
                receiver.onFailure("Failed to update PackItems");
            }
            OpenHelperManager.releaseHelper();
        }
    }
    
    @Override
    public void deletePackItem(Context context, PackItem packItem, DataReceiver<Void> receiver) {
        if (packItem == null) {
            throw new IllegalArgumentException("PackItem is required to delete PackItem");
        }
        DatabaseHelper helper = OpenHelperManager.getHelper(context, DatabaseHelper.class);
        try {
            PackItemDao packItemDao = helper.getPackItemDao();
            // The flags are set on the caller's object itself, so it shows as deleted even if the
            // update then throws.
            packItem.setDeleted(true);
            packItem.setDirty(true);
            packItem.setModified(new Date());
            packItemDao.update(packItem);
            receiver.onSuccess(null);
        } catch (SQLException e) {
            Log.e(TAG, e.getMessage());
            receiver.onFailure("Failed to delete PackItem");
        }
        OpenHelperManager.releaseHelper();
    }

    @Override
    public void deletePackItem(Context context, String packItemID, DataReceiver<Void> receiver) {
        if (packItemID == null) {
            throw new IllegalArgumentException("PackItem ID is required to delete PackItem by ID");
        }
        DatabaseHelper helper = OpenHelperManager.getHelper(context, DatabaseHelper.class);
        try {
            PackItemDao packItemDao = helper.getPackItemDao();
            PackItem item = packItemDao.queryForId(packItemID);
            if (item != null) {
                deletePackItem(context, item, receiver);
            } else {
                receiver.onSuccess(null);
            }
        } catch (SQLException e) {
            Log.e(TAG, e.getMessage());
            receiver.onFailure("Failed to delete PackItem");
        }
        OpenHelperManager.releaseHelper();
    }

    @Override
    public List<PackItem> getPackItems(Context context, String packID) {
        if (packID == null) {
            throw new IllegalArgumentException("Pack ID is required to get PackItems");
        }
        DatabaseHelper helper = OpenHelperManager.getHelper(context, DatabaseHelper.class);
        List<PackItem> items = null;
        try {
            PackItemDao packItemDao = helper.getPackItemDao();
            QueryBuilder<PackItem, String> qb = packItemDao.queryBuilder();
            Where<PackItem, String> where = qb.where();
            where.eq("packID", packID);
            where.and().eq("isDeleted", false);
            items = packItemDao.query(qb.prepare());
        } catch (SQLException e) {
            Log.e(TAG, e.getMessage());
        }
        OpenHelperManager.releaseHelper();
        return items;
    }

    @Override
    public List<Pack> getMyPacks(Context context, String userID, boolean dirtyOnly) {
        Log.d(TAG, "Getting packs for User [" + userID + "]");
        DatabaseHelper helper = OpenHelperManager.getHelper(context, DatabaseHelper.class);
        List<Pack> packs = null;
        try {
            PackDao packDao = helper.getPackDao();
            
            // The list exists before the queries run, so a failure in the second query returns
            // whatever the first query added instead of null.
            packs = new ArrayList<Pack>();
            
            if (userID != null) {
                // Get Packs belonging to a user
                QueryBuilder<Pack, String> qb = packDao.queryBuilder();
                Where<Pack, String> where = qb.where();
                where.eq("ownerID", userID);
                where.and().eq("isDeleted", false);
                // With dirtyOnly, a further isDirty = true term narrows each query.
                if (dirtyOnly) {
                    where.and().eq("isDirty", true);
                }
                List<Pack> myPacks = packDao.query(qb.prepare());
                Log.d(TAG, "Found [" + myPacks.size() + "] Packs belonging to User [" + userID + "]");
                packs.addAll(myPacks);
            }
            
            // Get Packs that have no owner
            QueryBuilder<Pack, String> qb = packDao.queryBuilder();
            Where<Pack, String> where = qb.where();
            where.isNull("ownerID");
            where.and().eq("isDeleted", false);
            if (dirtyOnly) {
                where.and().eq("isDirty", true);
            }
            List<Pack> unclaimedPacks = packDao.query(qb.prepare());
            Log.d(TAG, "Found [" + unclaimedPacks.size() + "] Packs that are unclaimed (null user)");
            packs.addAll(unclaimedPacks);
            
        } catch (SQLException e) {
            // If getPackDao throws, packs is still null and null is returned.
            Log.e(TAG, e.getMessage());
        }
        OpenHelperManager.releaseHelper();
        return packs;
    }

    @Override
    public void convertOwnership(Context context, String oldOwnerID,
            String newOwnerID, DataReceiver<Void> receiver) {
        
    }



}
