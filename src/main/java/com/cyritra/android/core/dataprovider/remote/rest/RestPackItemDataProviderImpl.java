/*
 * REST client for pack items, built on the webResource field it inherits from RestClient. The two
 * lookup methods return their result directly and give null when any exception occurs. The two
 * sync methods report through a DataReceiver instead, calling it on the caller's thread before
 * they return. syncDetails exchanges per-item change indicators for one pack, and syncPackItems
 * posts the items themselves and hands back the server's version.
 */
package com.cyritra.android.core.dataprovider.remote.rest;

import android.content.Context;
import android.util.Log;

import com.cyritra.android.core.MGPAndroidApplication;
import com.cyritra.android.core.dataprovider.DataReceiver;
import com.cyritra.android.core.dataprovider.entities.PackItem;
import com.cyritra.android.core.dataprovider.remote.contract.RemotePackItemDataProvider;
import com.cyritra.shared.rest.SyncDetailsMap;
import com.sun.jersey.api.client.GenericType;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;
import javax.ws.rs.core.GenericEntity;
import javax.ws.rs.core.MediaType;

@Singleton
public class RestPackItemDataProviderImpl extends RestClient implements RemotePackItemDataProvider {

	private final static String TAG = RestPackItemDataProviderImpl.class.getSimpleName();
	
	@Inject
	public RestPackItemDataProviderImpl(MGPAndroidApplication app) {
		// Hands RestClient the resource path for this provider.
		super("/rest/packitems", app);
	}
	
	@Override
	public PackItem getPackItem(String packItemID, Context context) {
		Log.d(TAG, "Retrieving PackItem [" + packItemID + "]");
		PackItem packItem = null;
		try {
			// The ID becomes an extra path segment; any failure in the request or in reading the
			// JSON is logged and the method returns null.
			packItem = webResource.path(packItemID).type(MediaType.APPLICATION_JSON).accept(MediaType.APPLICATION_JSON).get(PackItem.class);
		} catch (Exception e) {
			Log.e(TAG, e.getMessage());
		}
		return packItem;
	}

	@Override
	public List<PackItem> getPackItems(String packID, Context context) {
		Log.d(TAG, "Retrieving PackItems for Pack [" + packID + "]");
		List<PackItem> packItems = null;
		try {
			// The anonymous GenericType subclass keeps List<PackItem> visible at runtime so Jersey
			// can read each element as a PackItem.
			packItems = webResource.queryParam("packID", packID).type(MediaType.APPLICATION_JSON).accept(MediaType.APPLICATION_JSON).get(new GenericType<List<PackItem>>() {});
			Log.d(TAG, "Received [" + packItems.size() + "] PackItems.");
		} catch (Exception e) {
			Log.e(TAG, e.getMessage());
		}
		return packItems;
	}

	@Override
	public void syncDetails(String packID, final SyncDetailsMap indicators, Context context, final DataReceiver<SyncDetailsMap> receiver) {
		SyncDetailsMap synchedIndicators = null;
		// A missing or empty pack ID fails at once: the receiver gets onFailure and no request is
		// sent. Past this check, indicators must be non-null.
		if (packID == null || packID.equals("")) {
			Log.e(TAG, "Pack ID required to get PackItem sync details.");
			receiver.onFailure("Pack ID required to get PackItem sync details.");
			return;
		}
		Log.d(TAG, "Exchanging sync details for PackItems in Pack [" + packID + "].  Sending [" + indicators.size() + "]");
		try {
			// Posts the client's indicators to the syncdetails sub-resource, filtered by the
			// packID query parameter, and passes the server's map to the receiver.
			synchedIndicators = webResource.path("syncdetails").queryParam("packID", packID).type(MediaType.APPLICATION_JSON).accept(MediaType.APPLICATION_JSON)
					.post(SyncDetailsMap.class, indicators);
			Log.d(TAG, "Received [" + synchedIndicators.size() + "].");
			receiver.onSuccess(synchedIndicators);
		} catch (Exception e) {
			Log.e(TAG, e.getMessage());
			receiver.onFailure(e.getMessage());
		}
	}
	
	@Override
	public void syncPackItems(List<PackItem> packItems, Context context, final DataReceiver<List<PackItem>> receiver) {
		Log.d(TAG, "Syncing [" + packItems.size() + "] PackItems.");
		// An empty list is answered with a fresh empty list without contacting the server.
		if (packItems.size() == 0) {
			receiver.onSuccess(new ArrayList<PackItem>());
		} else {
			// Wrapping the list in an anonymous GenericEntity keeps its element type for the JSON
			// writer.
			GenericEntity<List<PackItem>> entity = new GenericEntity<List<PackItem>>(packItems) {};
			try {
				List<PackItem> synchedPackItems = webResource.path("sync").type(MediaType.APPLICATION_JSON).accept(MediaType.APPLICATION_JSON).post(new GenericType<List<PackItem>>() {}, entity);
				Log.d(TAG, "Received [" + synchedPackItems.size() + "] PackItems from sync.");
				receiver.onSuccess(synchedPackItems);
			} catch (Exception e) {
				Log.e(TAG, e.getMessage());
				receiver.onFailure(e.getMessage());
			}
		}
	}
}
