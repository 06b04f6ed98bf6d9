/*
 * Talks to the server's packs endpoint for single packs, thumbs, sync and unlisting, keeping the
 * application's shared Pack cache up to date with what the server returns. getPack reads through
 * the cache and loads from the server only on a miss, while putPack, thumbPack and syncPacks write
 * server results into it. Apart from getPack, which returns the pack or null, the methods report
 * through a DataReceiver on the calling thread. putPack rejects a null pack by throwing rather
 * than through the receiver.
 */
package com.cyritra.android.core.dataprovider.remote.rest;

import android.content.Context;
import android.util.Log;

import com.google.common.cache.Cache;
import com.cyritra.android.core.MGPAndroidApplication;
import com.cyritra.android.core.dataprovider.DataReceiver;
import com.cyritra.android.core.dataprovider.entities.Pack;
import com.cyritra.android.core.dataprovider.remote.contract.RemotePackDataProvider;
import com.cyritra.shared.rest.SyncDetailsMap;
import com.sun.jersey.api.client.GenericType;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import javax.inject.Inject;
import javax.inject.Singleton;
import javax.ws.rs.core.GenericEntity;
import javax.ws.rs.core.MediaType;

@Singleton
public class RestPackDataProviderImpl extends RestClient implements RemotePackDataProvider {

	private static final String TAG = RestPackDataProviderImpl.class.getSimpleName();

	private Cache<String, Pack> cache;

	@Inject
	public RestPackDataProviderImpl(MGPAndroidApplication app) {
		super("/rest/packs", app);
		cache = app.getCaches().getPackCache();
	}

	@Override
	public Pack getPack(Context context, final String packID) {

		Pack pack = null;

		try {
			// Guava's get-with-loader returns the cached Pack, or on a miss runs the Callable and
			// stores its result; any failure in the loader surfaces as an exception caught below,
			// leaving pack null.
			pack = cache.get(packID, new Callable<Pack>() {
				@Override
				public Pack call() throws Exception {
					Log.d(TAG, "Pack [" + packID + "] not in cache, retrieving from server.");
					return webResource.path(packID).type(MediaType.APPLICATION_JSON)
							.accept(MediaType.APPLICATION_JSON).get(Pack.class);
				}
			});

			if (pack != null) {
				Log.d(TAG, "Received Pack [" + pack.getID() + "]");
				// Re-puts the pack under the requested ID, which is where the loader already
				// stored it on a miss.
				cache.put(packID, pack);
			}
			else {
				Log.d(TAG, "Received null Pack for ID [" + packID + "]");
				cache.invalidate(packID);
			}
		}
		catch (Exception e) {
			// Failures are only logged; callers see null for both missing and failed loads.
			Log.e(TAG, "Failed to getPack(" + packID + "): [" + e.getMessage() + "]");
		}

		return pack;
	}

	@Override
	public void putPack(Context context, Pack pack, DataReceiver<Pack> packReceiver) {

		// The check runs before any request, so the receiver is never called for a null pack.
		if (pack == null) {
			throw new IllegalArgumentException("Pack cannot be null.");
		}

		try {
			Pack returnPack =
					webResource.type(MediaType.APPLICATION_JSON).accept(MediaType.APPLICATION_JSON)
							.post(Pack.class, pack);
			// Cached under the ID in the server's reply rather than the sent pack's, so getPack
			// can then return it without a request.
			cache.put(returnPack.getID(), returnPack);
			packReceiver.onSuccess(returnPack);
		}
		catch (Exception e) {
			packReceiver.onFailure(e.getMessage());
		}
	}

	@Override
	public void thumbPack(Context context, String packID, boolean thumbUp, DataReceiver<Pack> packReceiver) {

		// A null ID short-circuits with onSuccess(null) and sends no request.
		if (packID == null) {
			packReceiver.onSuccess(null);
			return;
		}

		Log.d(TAG, "Executing thumb on Pack [" + packID + "].");

		try {
			// POSTs the boolean to {packID}/thumb; the updated Pack in the reply replaces the
			// cached copy.
			Pack returnPack =
					webResource.path(packID).path("thumb").type(MediaType.APPLICATION_JSON).accept(MediaType.APPLICATION_JSON)
							.post(Pack.class, Boolean.valueOf(thumbUp));
			cache.put(returnPack.getID(), returnPack);
			packReceiver.onSuccess(returnPack);
		}
		catch (Exception e) {
			packReceiver.onFailure(e.getMessage());
		}
	}


	@Override
	public void syncDetails(SyncDetailsMap packIndicators, Context context, DataReceiver<SyncDetailsMap> packIndicatorsReceiver) {

		Log.d(TAG, "Exchanging sync details.  Sending [" + packIndicators.size() + "]");

		try {
			// Sync-detail maps are exchanged without touching the pack cache.
			SyncDetailsMap indicatorsReturned = webResource.path("syncdetails").type(MediaType.APPLICATION_JSON)
					.accept(MediaType.APPLICATION_JSON).post(SyncDetailsMap.class, packIndicators);

			Log.d(TAG, "Received [" + indicatorsReturned.size() + "].");

			packIndicatorsReceiver.onSuccess(indicatorsReturned);
		}
		catch (Exception e) {
			packIndicatorsReceiver.onFailure("Error getting Pack sync details: " + e.getMessage());
		}
	}

	@Override
	public void syncPacks(List<Pack> updates, Context context, DataReceiver<List<Pack>> syncReceiver) {

		Log.d(TAG, "Syncing [" + updates.size() + "] Packs.");

		// An empty update list returns a new empty list without contacting the server.
		if (updates.size() == 0) {
			syncReceiver.onSuccess(new ArrayList<Pack>());
		}
		else {

			// The anonymous GenericEntity subclass keeps the List<Pack> type information needed
			// for serialization.
			GenericEntity<List<Pack>> genericEntity = new GenericEntity<List<Pack>>(updates) {
			};

			try {
				List<Pack> syncedPacks =
						webResource.path("sync").type(MediaType.APPLICATION_JSON)
								.accept(MediaType.APPLICATION_JSON)
								.post(new GenericType<List<Pack>>() {
								}, genericEntity);

				Log.d(TAG, "Recieved [" + syncedPacks.size() + "] Packs from sync.");

				// Every pack the server returns from sync overwrites its cache entry, so later
				// getPack calls see the synced version.
				for (Pack pack : syncedPacks) {
					cache.put(pack.getID(), pack);
				}

				syncReceiver.onSuccess(syncedPacks);
			}
			catch (Exception e) {
				syncReceiver.onFailure(e.getMessage());
			}

		}
	}

	@Override
	public void unlistPacks(Context context, List<String> packIDs, DataReceiver<Void> packIDsReceiver) {

		// A null or empty ID list succeeds immediately with no request.
		if (packIDs == null || packIDs.size() == 0) {
			packIDsReceiver.onSuccess(null);
			return;
		}

		Log.d(TAG, "Unlisting Packs");

		GenericEntity<List<String>> genericEntity = new GenericEntity<List<String>>(packIDs) {
		};

		try {
			// Only the content type is set; no Accept type is given because no reply body is read.
			webResource.path("unlist").type(MediaType.APPLICATION_JSON)
					.post(genericEntity);
			// No response body is read; success carries null.
			packIDsReceiver.onSuccess(null);
		}
		catch (Exception e) {
			packIDsReceiver.onFailure("Error unlisting Packs: " + e.getMessage());
		}
	}
}
