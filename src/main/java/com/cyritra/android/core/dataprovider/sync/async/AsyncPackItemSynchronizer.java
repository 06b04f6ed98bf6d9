/*
 * Background task that sends a batch of pack items, named by ID, to the remote pack item provider
 * and reconciles what comes back into the local database. doInBackground opens the DAOs and turns
 * each ID into its stored row or a stub. It then passes the list to doTheSync, where the provider
 * answers through a DataReceiver whose onSuccess forwards the list to processResponsePackItems.
 * Reconciliation there uses the packItemDao field set in doInBackground, and
 * remotePackItemDataProvider must be injected before the task executes.
 */
package com.cyritra.android.core.dataprovider.sync.async;

import android.util.Log;

import com.cyritra.android.core.common.MGPContext;
import com.cyritra.android.core.common.async.MGPAsyncTask;
import com.cyritra.android.core.dataprovider.DataReceiver;
import com.cyritra.android.core.dataprovider.entities.PackItem;
import com.cyritra.android.core.dataprovider.local.dao.PackDao;
import com.cyritra.android.core.dataprovider.local.dao.PackItemDao;
import com.cyritra.android.core.dataprovider.remote.contract.RemotePackItemDataProvider;
import com.cyritra.android.core.dataprovider.remote.reconciler.PackItemReconciler;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import javax.inject.Inject;

public class AsyncPackItemSynchronizer extends MGPAsyncTask<String, Void, Void> {

	private static final String TAG = AsyncPackItemSynchronizer.class.getName();
	private PackDao packDao;
	private PackItemDao packItemDao;
	@Inject
	RemotePackItemDataProvider remotePackItemDataProvider;
	
	public AsyncPackItemSynchronizer(MGPContext context) {
		super(context);
	}

	protected Void doInBackground(String... packItemIDs) {
		if (packItemIDs == null || packItemIDs.length == 0) {
			return null;
		}
		try {
			packDao = getDatabaseHelper().getPackDao();
			packItemDao = getDatabaseHelper().getPackItemDao();
		} catch (SQLException se) {
			Log.e(TAG, se.getMessage());
			return null;
		}
		List<String> packItemIDList = new ArrayList<String>(Arrays.asList(packItemIDs));
		Log.d(TAG, "Initiating PackItem synchronization for [" + packItemIDList.size() + "] PackItems");
		try {
			List<PackItem> packItems = new ArrayList<PackItem>();
			for (String packItemID : packItemIDList) {
				PackItem pi = packItemDao.queryForId(packItemID);
				// A missing row is sent as a stub carrying only the ID, with created and modified
				// both at the epoch (zero milliseconds).
				if (pi == null) {
					Log.d(TAG, "PackItem [" + packItemID + "] isn't in local database, creating a stub.");
					pi = new PackItem();
					pi.setID(packItemID);
					pi.setCreated(new Date(0));
					pi.setModified(new Date(0));
				} else {
					Log.d(TAG, "PackItem [" + packItemID + "] was found in the local database.");
					// A null modified date is only logged; the item is still added and sent.
					if (pi.getModified() == null) {
						Log.e(TAG, "PackItem [" + packItemID + "] has a null modified date.");
					}
				}
				packItems.add(pi);
			}
			doTheSync(packItems);
		} catch (SQLException se) {
			Log.e(TAG, se.getMessage());
		}
		
		return null;
	}

	private void doTheSync(List<PackItem> packItems) {
		// Only onSuccess is overridden here, so reconciliation happens only when the provider
		// reports success.
		remotePackItemDataProvider.syncPackItems(packItems, mContext, new DataReceiver<List<PackItem>>() {
			@Override
			public void onSuccess(List<PackItem> result) {
				processResponsePackItems(result);
			}
		});
	}

	private void processResponsePackItems(List<PackItem> resultPackItems) {
		if (resultPackItems != null && resultPackItems.size() > 0) {
			Log.d(TAG, "Processing [" + resultPackItems.size() + "] response PackItems.");
			PackItemReconciler reconciler = new PackItemReconciler(packItemDao);
			for (PackItem syncedPackItem : resultPackItems) {
				reconciler.reconcile(syncedPackItem);
			}
		} else {
			Log.d(TAG, "No response PackItems to process.");
		}
		// A null result counts as 0, so this completion line is logged even when nothing was
		// processed.
		Log.d(TAG, "Completed syncing of [" + (resultPackItems == null ? 0 : resultPackItems.size()) + "] PackItems.");
	}
	
}
