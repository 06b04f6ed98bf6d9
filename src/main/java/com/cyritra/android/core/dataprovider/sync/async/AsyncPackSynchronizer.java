/*
 * Background task that synchronizes pack metadata for a batch of pack IDs. doInBackground loads
 * each pack or builds a stub, then doTheSync hands the list to the remote pack provider with a
 * DataReceiver whose onSuccess calls processResponsePacks. There a PackReconciler, built on the
 * packDao and packItemDao fields set earlier in doInBackground, reconciles each returned pack
 * against the current user read from the app.
 */
package com.cyritra.android.core.dataprovider.sync.async;

import android.util.Log;

import com.cyritra.android.core.common.MGPContext;
import com.cyritra.android.core.common.async.MGPAsyncTask;
import com.cyritra.android.core.dataprovider.DataReceiver;
import com.cyritra.android.core.dataprovider.entities.MGPUser;
import com.cyritra.android.core.dataprovider.entities.Pack;
import com.cyritra.android.core.dataprovider.local.dao.PackDao;
import com.cyritra.android.core.dataprovider.local.dao.PackItemDao;
import com.cyritra.android.core.dataprovider.remote.reconciler.PackReconciler;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

public class AsyncPackSynchronizer extends MGPAsyncTask<String, Void, Void> {

	private static final String TAG = AsyncPackSynchronizer.class.getName();
	private PackDao packDao;
	private PackItemDao packItemDao;
	
	public AsyncPackSynchronizer(MGPContext context) {
		super(context);
	}

	@Override
	protected Void doInBackground(String...packIDs) {
		if (packIDs == null || packIDs.length == 0) {
			Log.d(TAG, "No Pack IDs provided.");
			return null;
		}
		try {
			packDao = getDatabaseHelper().getPackDao();
			packItemDao = getDatabaseHelper().getPackItemDao();
		} catch (SQLException sqle) {
			Log.e(TAG, sqle.getMessage());
			return null;
		}
		List<String> packIDList = new ArrayList<String>(Arrays.asList(packIDs));
		Log.d(TAG, "Initiating Pack metadata synchronization for [" + packIDList.size() + "] Packs");
		try {
			List<Pack> packs = new ArrayList<Pack>();
			for (String packID : packIDList) {
				Pack pack = packDao.queryForId(packID);
				// Unknown IDs become stubs holding only the ID, with both timestamps at the epoch,
				// so they are still requested from the server.
				if (pack == null) {
					pack = new Pack();
					pack.setID(packID);
					pack.setCreated(new Date(0));
					pack.setModified(new Date(0));
				}
				packs.add(pack);
			}
			doTheSync(packs);
		} catch (SQLException sqle) {
			// A DAO failure on any ID abandons the batch before anything is sent.
			Log.e(TAG, "Error getting pack: " + sqle.getMessage());
		}
		return null;
	}

	private void doTheSync(List<Pack> packsToSync) {
		// Reconciliation depends on the provider calling onSuccess; no failure path is handled
		// here.
		remotePackDataProvider.syncPacks(packsToSync, mContext, new DataReceiver<List<Pack>>() {
			@Override
			public void onSuccess(List<Pack> result) {
				processResponsePacks(result);
			}
		});
	}

	private void processResponsePacks(List<Pack> packs) { 
		if (packs != null && packs.size() > 0) {
			Log.d(TAG, "Processing [" + packs.size() + "] response Pack proxies.");
			PackReconciler reconciler = new PackReconciler(packDao, packItemDao);
			// The user is read once per response and shared by every reconcile call in the loop.
			MGPUser user = getApp().getMGPUser();
			for (Pack resultPack : packs) {
				reconciler.reconcile(user, resultPack);
			}
		} else {
			Log.d(TAG, "No response pack proxies to process.");
		}
		Log.d(TAG, "Completed syncing of [" + (packs == null ? 0 : packs.size()) + "] Packs.");
	}
	
}
