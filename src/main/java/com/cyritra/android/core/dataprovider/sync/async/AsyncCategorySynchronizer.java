/*
 * Runs in the background to bring a set of categories, named by ID, in line with the server.
 * doInBackground loads each ID from the local table, puts a stub in place of any that is missing,
 * and passes the list to sync. sync calls the remote provider, waits for its result, and hands the
 * returned list to processResponseCategories. That method feeds each returned category to a
 * CategoryReconciler built on the categoryDao field, so doInBackground must set that field before
 * sync runs.
 */
package com.cyritra.android.core.dataprovider.sync.async;

import android.util.Log;

import com.cyritra.android.core.common.MGPContext;
import com.cyritra.android.core.common.async.MGPAsyncTask;
import com.cyritra.android.core.dataprovider.entities.Category;
import com.cyritra.android.core.dataprovider.local.dao.CategoryDao;
import com.cyritra.android.core.dataprovider.remote.reconciler.CategoryReconciler;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

public class AsyncCategorySynchronizer extends MGPAsyncTask<String, Void, Void> {

	private static final String TAG = AsyncCategorySynchronizer.class.getSimpleName();
	
	/**
	 * Set at the start of doInBackground and read later by processResponseCategories; null until
	 * the task has run that far.
	 */
	private CategoryDao categoryDao;
	
	public AsyncCategorySynchronizer(MGPContext context) {
		super(context);
	}

	@Override
	protected Void doInBackground(String...categoryIDs) {
		if (categoryIDs == null || categoryIDs.length == 0) {
			return null;
		}
		try {
			categoryDao = getDatabaseHelper().getcategoryDao();
		} catch (SQLException sqle) {
			Log.e(TAG, sqle.getMessage());
			return null;
		}
		// The count logged below is the number of IDs passed in, duplicates included.
		List<String> ids = new ArrayList<String>(Arrays.asList(categoryIDs));
		Log.d(TAG, "Initiating Category synchronization of [" + ids.size() + "] Categories.");
		try {
			List<Category> categories = new ArrayList<Category>();
			for (String categoryID : ids) {
				Category category = categoryDao.queryForId(categoryID);
				if (category == null) {
					// An ID with no local row becomes a stub holding only its ID, with both
					// timestamps at the epoch (zero milliseconds), so every requested ID is still
					// sent.
					category = new Category();
					category.setID(categoryID);
					category.setCreated(new Date(0));
					category.setModified(new Date(0));
				}
				categories.add(category);
			}
			sync(categories);
		} catch (SQLException sqle) {
			// A failed lookup on any ID abandons the whole batch before anything reaches the
			// server.
			Log.e(TAG, "Error getting category: " + sqle.getMessage());
		}
		
		return null;
	}
	
	private void sync(List<Category> catToSync) {
		if ((catToSync == null) || (catToSync.size() == 0)) {
			Log.d(TAG, "No Categories to sync.");
			return;
		}
		// Blocks the background thread until the provider returns; a null or empty result is
		// handled in processResponseCategories.
		List<Category> syncedCategories = remoteCategoryDataProvider.sync(catToSync, mContext);
		processResponseCategories(syncedCategories);

	}

	private void processResponseCategories(List<Category> resultCategories) {
		if ((resultCategories == null) || (resultCategories.size() == 0)) {
			Log.d(TAG, "No response Categories to process.");
			return;
		}
		Log.d(TAG, "Processing [" + resultCategories.size() + "] response Categories.");
		CategoryReconciler categoryReconciler = new CategoryReconciler(categoryDao);
		for (Category resultCategory : resultCategories) {
			categoryReconciler.reconcile(resultCategory);
		}
	}
}
