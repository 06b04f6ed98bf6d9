package com.cyritra.android.core.dataprovider.remote.reconciler;

import android.util.Log;

import com.cyritra.android.core.dataprovider.entities.Category;
import com.cyritra.android.core.dataprovider.local.dao.CategoryDao;

import java.sql.SQLException;

/**
 * Applies a Category from the server to the local store and returns what was kept.
 */
public class CategoryReconciler {
    private static final String TAG = CategoryReconciler.class.getSimpleName();

    private CategoryDao categoryDao;

    public CategoryReconciler(CategoryDao categoryDao) {
        this.categoryDao = categoryDao;
    }

    /**
     * @return The {@link Category} from the newer of the two, or null if the category has been
     * deleted and needs to be purged from the local store.
     */
    public Category reconcile(Category newCategory) {
        try {
            // The local lookup by ID decides between create, delete and newest-wins update.
            Category existingCategory = categoryDao.queryForId(newCategory.getID());

            if (existingCategory == null) {
                Log.d(TAG, "Category does not exist locally.");
                // A deletion for a Category never stored locally needs no local change; null is
                // still returned.
                if (newCategory.isDeleted()) {
                    Log.d(TAG, "Category deleted on server, skipping.");
                    newCategory = null;
                } else {
                    Log.d(TAG, "Category is new on the server, creating it locally.");
                    categoryDao.createOrUpdate(newCategory);
                }
            } else {
                Log.d(TAG, "Category found as ID [" + existingCategory.getID() + "]");
                if (newCategory.isDeleted()) {
                    Log.d(TAG, "Category deleted on server, deleting locally.");
                    // The stored row is removed and null returned, so callers drop the Category as
                    // well.
                    categoryDao.delete(existingCategory);
                    newCategory = null;
                } else {
                    // If there is an existing category, and the remote category is not deleted.
                    newCategory = categoryDao.updateNewest(newCategory);
                }
            }
        } catch (SQLException e) {
            // A database failure also returns null, so callers cannot tell it apart from a
            // deletion.
            Log.e(TAG, e.getMessage());
            newCategory = null;
        }
        return newCategory;
    }
}
