/*
 * Reads, writes and soft-deletes Category rows through ORMLite's DatabaseHelper, with a
 * TimeoutCache keyed by category ID in front of the by-ID lookup. Each method takes the helper
 * from OpenHelperManager and releases it in finally, so every acquire is paired with a release.
 * updateCategories puts each saved category into the cache and deleteCategory evicts it, so
 * getCategory can answer from the last written object without querying. Null IDs or lists throw
 * IllegalArgumentException before any helper is taken. Results go to the DataReceiver, except in
 * getAllCategories, which returns its list.
 */
package com.cyritra.android.core.dataprovider.local;

import android.content.Context;
import android.util.Log;

import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.cyritra.android.core.dataprovider.DataReceiver;
import com.cyritra.android.core.dataprovider.entities.Category;
import com.cyritra.android.core.dataprovider.local.dao.CategoryDao;
import com.cyritra.android.core.dataprovider.local.dao.DatabaseHelper;
import com.cyritra.common.cache.TimeoutCache;
import com.cyritra.common.data.IDGenerator;

import java.sql.SQLException;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Single instance, so the cache below is shared by every caller.
 */
@Singleton
public class LocalCategoryCachingDataProviderImpl implements LocalCategoryDataProvider {

    private static final String TAG = LocalPackDataProviderImpl.class.getSimpleName();

    private TimeoutCache<String, Category> cache = new TimeoutCache<String, Category>(TimeoutCache.ALWAYS);

    @Inject
    public LocalCategoryCachingDataProviderImpl() {
    }

    @Override
    public void getCategory(Context context, String categoryID, DataReceiver<Category> receiver) {
        if (categoryID == null) {
            throw new IllegalArgumentException("ID is required to retrieve Category.");
        }

        // The helper is always acquired so the release in finally stays balanced
        DatabaseHelper dbHelper = OpenHelperManager.getHelper(context, DatabaseHelper.class);

        try {
            CategoryDao categoryDao = null;
            // A cache hit skips the DAO entirely.
            Category result = cache.get(categoryID);

            if (result == null) {
                categoryDao = dbHelper.getcategoryDao();
                // On a miss the row is read but not added to the cache, so repeated misses query
                // again. ORMLite's queryForId yields null when no row matches, and that null
                // reaches onSuccess.
                result = categoryDao.queryForId(categoryID);
            }
            receiver.onSuccess(result);
        } catch (SQLException e) {
            receiver.onFailure("Failed to retrieve Categories");
        } finally {
            OpenHelperManager.releaseHelper();
        }
    }

    @Override
    public void updateCategories(Context context, List<Category> categories, DataReceiver<List<Category>> receiver) {
        if (categories == null) {
            throw new IllegalArgumentException("Categories are required to update.");
        }

        DatabaseHelper dbHelper = OpenHelperManager.getHelper(context, DatabaseHelper.class);

        try {
            CategoryDao categoryDao = dbHelper.getcategoryDao();

            for (Category category : categories) {
                // The ID is filled in before the write so the row has a key and the cache entry is
                // not stored under null.
                if (category.getID() == null) {
                    category.setID(IDGenerator.getID());
                }

                Log.d(TAG, "Updating Category [" + category.getID() + "]");
                // Each category is cached only after its own write succeeds. With three categories
                // where the second write throws, the first is saved and cached, onFailure is
                // called, and the third is never processed.
                categoryDao.createOrUpdate(category);
                cache.put(category.getID(), category);
            }

            // The same list is handed back, now carrying any generated IDs.
            receiver.onSuccess(categories);
        } catch (SQLException e) {
            receiver.onFailure("Failed to retrieve Categories");
        } finally {
            OpenHelperManager.releaseHelper();
        }
    }

    @Override
    public void deleteCategory(Context context, String categoryID, DataReceiver<Void> receiver) {
        if (categoryID == null) {
            throw new IllegalArgumentException("Category ID is required to delete.");
        }

        Log.d(TAG, "Deleting Category [" + categoryID + "].");

        DatabaseHelper dbHelper = OpenHelperManager.getHelper(context, DatabaseHelper.class);
        try {
            CategoryDao categoryDao = dbHelper.getcategoryDao();
            // The row is marked deleted rather than removed. If this throws, the cache entry is
            // kept.
            categoryDao.markDeleted(categoryID);
            cache.evict(categoryID);
            // Null is the only value a Void receiver can take.
            receiver.onSuccess(null);
        } catch (SQLException e) {
            receiver.onFailure("Failed to delete Category");
        } finally {
            OpenHelperManager.releaseHelper();
        }
    }

    /**
     * Always queries the database for undeleted rows, since the cache holds only the categories
     * read or written by ID. Rows from the query are not cached. Returns null if the query throws.
     */
    @Override
    public List<Category> getAllCategories(Context context) {
        DatabaseHelper dbHelper = OpenHelperManager.getHelper(context, DatabaseHelper.class);

        List<Category> categories = null;

        try {
            CategoryDao categoryDao = dbHelper.getcategoryDao();
            categories = categoryDao.queryForAllNotDeleted();

            // Guards the log line against a null list from the DAO.
            if (categories != null) {
                Log.d(TAG, "Found [" + categories.size() + "] Categories.");
            }
        } catch (SQLException e) {
            Log.e(TAG, "Failed to get Categories: [" + e.getMessage() + "]");
        } finally {
            OpenHelperManager.releaseHelper();
        }

        return categories;
    }
}
