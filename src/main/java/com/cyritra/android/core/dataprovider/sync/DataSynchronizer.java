/*
 * Background task that compares local categories, packs and pack items with the server. It starts
 * DataSyncIntent requests for the IDs the server reports as differing. A pass first claims the
 * application's sync-in-progress slot; if another pass holds it, this pass does nothing and
 * reports failure. Otherwise categories are checked, then packs, and each pack reply leads to a
 * per-pack item check. onPostExecute clears the slot and stores the creation time as the last sync
 * date. app, prefs, mContext and the category and pack providers come from MGPAsyncTask.
 */
package com.cyritra.android.core.dataprovider.sync;

import android.content.SharedPreferences;
import android.util.Log;

import com.cyritra.android.core.common.MGPContext;
import com.cyritra.android.core.common.async.MGPAsyncTask;
import com.cyritra.android.core.dataprovider.DataReceiver;
import com.cyritra.android.core.dataprovider.entities.Category;
import com.cyritra.android.core.dataprovider.entities.Pack;
import com.cyritra.android.core.dataprovider.entities.PackItem;
import com.cyritra.android.core.dataprovider.remote.contract.RemotePackItemDataProvider;
import com.cyritra.shared.rest.SyncDetails;
import com.cyritra.shared.rest.SyncDetailsMap;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

public class DataSynchronizer extends MGPAsyncTask<Void, Void, Void> {
	
	/**
	 * onSyncStart is called before the background work, and exactly one of the other two is called
	 * afterwards.
	 */
	public interface Listener {
		void onSyncStart();
		void onSyncSuccess();
		void onSyncFailure();
	}

	private final static String TAG = DataSynchronizer.class.getSimpleName();
	
	@Inject RemotePackItemDataProvider remotePackItemDataProvider;
	
	/**
	 * Captured when the task is created; that instant, not the finish time, becomes the stored
	 * last sync date.
	 */
	private final Date now = new Date();
	private Date lastSyncDate;
	private final Listener listener;
	/**
	 * Set when another pass held the slot; onPostExecute uses it to choose the listener callback.
	 */
	private boolean skipped = false;

	public DataSynchronizer(MGPContext mgpContext, Listener listener) {
		super(mgpContext);
		this.listener = listener;
	}

	@Override
	protected void onPreExecute() {
		listener.onSyncStart();
	}

	@Override
	protected Void doInBackground(Void... params) {
		if (app.isSyncInProgress()) {
			Log.e(TAG, "A sync is already in progress");
			skipped = true;
		} else {
			Log.d(TAG, "Initiating Data Synchronization");
			try {
				app.setSyncInProgress(this);
			} catch (Exception e) { /* ignored */ }
			// Gives 0, the epoch, when the key has never been written.
			long millis = prefs.getLong("lastSyncDate", 0);
			lastSyncDate = new Date(millis);
			Log.d(TAG, "Last sync date was [" + lastSyncDate + "]");
			getCategoriesToSync();
			getMyPacksToSync();
		}
		return null;
	}
	
	private void getCategoriesToSync() {
		Log.d(TAG, "Initiating Category synchronization.");
		List<Category> categories = localCategoryDataProvider.getAllCategories(mContext);
		SyncDetailsMap detailsMap = new SyncDetailsMap();
		for (Category category : categories) {
			detailsMap.addClientDetails(category);
		}
		syncCategoryDetails(detailsMap);
	}
	
	private void syncCategoryDetails(SyncDetailsMap detailsMap) {
		// Category details come back as a return value rather than through a receiver. Every
		// returned ID is queued; an empty list only makes the service log that there is nothing to
		// do.
		SyncDetailsMap details = remoteCategoryDataProvider.syncDetails(detailsMap, mContext);
		ArrayList<String> categoriesToSync = details.getIDs();
		DataSyncIntent intent = new DataSyncIntent(mContext, Category.class.getName(), categoriesToSync);
		mContext.startService(intent);
	}
	
	private void getMyPacksToSync() {
		final String userID = app.getUserID();
		List<Pack> packs = localPackDataProvider.getMyPacks(mContext, userID, false);
		// With no pack list, neither packs nor their items are checked.
		if (packs != null) {
			SyncDetailsMap indicators = new SyncDetailsMap();
			// Seeded with every local pack and then extended with each pack the server reports, so
			// items are checked for packs known on either side; the ID key keeps each pack once.
			final Map<String, SyncDetails> packsToCheckForItems = new HashMap<String, SyncDetails>();
			for (Pack pack : packs) {
				SyncDetails details = new SyncDetails(pack.getID());
				details.setClientModified(pack.getModified());
				details.setClientDeleted(pack.isDeleted());
				indicators.add(details);
				packsToCheckForItems.put(details.getID(), details);
			}
			remotePackDataProvider.syncDetails(indicators, mContext, new DataReceiver<SyncDetailsMap>() {
				@Override
				public void onSuccess(SyncDetailsMap indicators) {
					Log.d(TAG, "Received [" + indicators.size() + "] sync indicators.");
					ArrayList<String> packsNeedSync = new ArrayList<String>();
					for (SyncDetails details : indicators.values()) {
						Log.d(TAG, "Sync needed for Pack [" + details.getID() + "]");
						// Only mismatched packs are queued for a full sync, while every pack in
						// the map gets an item check.
						if (!details.isMatch()) {
							packsNeedSync.add(details.getID());
						}
						packsToCheckForItems.put(details.getID(), details);
					}
					for (SyncDetails packDetails : packsToCheckForItems.values()) {
						// Item checks are issued before the pack sync request is started.
						getMyPackItemsToSync(packDetails.getID());
					}
					DataSyncIntent intent = new DataSyncIntent(mContext, Pack.class.getName(), packsNeedSync);
					mContext.startService(intent);
				}
			});
		}
	}
	
	private void getMyPackItemsToSync(final String packID) {
		Log.d(TAG, "Checking for PackItems to sync.");
		// The local item list must be non-null, since its size is read.
		List<PackItem> items = localPackDataProvider.getPackItems(mContext, packID);
		Log.d(TAG, "[" + items.size() + "] PackItems in local database for Pack [" + packID + "].");
		SyncDetailsMap indicators = new SyncDetailsMap();
		for (PackItem item : items) {
			SyncDetails details = new SyncDetails(item.getID());
			details.setClientModified(item.getModified());
			details.setClientDeleted(item.isDeleted());
			indicators.add(details);
		}
		remotePackItemDataProvider.syncDetails(packID, indicators, mContext, new DataReceiver<SyncDetailsMap>() {
			@Override
			public void onSuccess(SyncDetailsMap indicators) {
				Log.d(TAG, "[" + indicators.size() + "] PackItem indicators for Pack [" + packID + "].");
				ArrayList<String> itemIDsToSync = new ArrayList<String>();
				for (SyncDetails details : indicators.values()) {
					Log.d(TAG, "Received sync details for PackItem [" + details.getID() + "]: " + details);
					// For example, three local items and a reply of two indicators, one not
					// matching, queue a request for that single ID.
					if (!details.isMatch()) {
						Log.d(TAG, "Sync needed for PackItem [" + details.getID() + "]");
						itemIDsToSync.add(details.getID());
					}
				}
				DataSyncIntent intent = new DataSyncIntent(mContext, PackItem.class.getName(), itemIDsToSync);
				mContext.startService(intent);
			}
		});
	}
	
	@Override
	protected void onPostExecute(Void arg) {
		// A skipped pass leaves the running pass's marker and the last-sync date alone.
		if (skipped) {
			listener.onSyncFailure();
		} else {
			// Only skipped is checked, so any pass that ran counts as a success.
			succeed();
		}
	}
	
	private void succeed() {
		Log.d(TAG, "Sync successful for date [" + now + "]");
		try {
			// Releasing the slot lets the next pass run; a failure here is printed, and the date
			// and the listener are still updated.
			app.setSyncInProgress(null);
		} catch (Exception e) {
			e.printStackTrace();
		}
		SharedPreferences.Editor edit = prefs.edit();
		edit.putLong("lastSyncDate", now.getTime());
		// commit writes synchronously, so the next pass reads this value in its getLong call.
		edit.commit();
		listener.onSyncSuccess();
	}
}
