/*
 * Background service that runs one synchronizer task per request. It reads the object type and ID
 * list set by DataSyncIntent and picks the task whose entity class name matches the type. It waits
 * for that task and wraps the work in begin and end broadcasts. The application's object graph
 * reaches each task through an MGPContext.
 */
package com.cyritra.android.core.dataprovider.sync;

import android.content.Intent;
import android.util.Log;

import com.cyritra.android.core.MGPAndroidApplication;
import com.cyritra.android.core.common.MGPContext;
import com.cyritra.android.core.dataprovider.entities.Category;
import com.cyritra.android.core.dataprovider.entities.Pack;
import com.cyritra.android.core.dataprovider.entities.PackItem;
import com.cyritra.android.core.dataprovider.sync.async.AsyncCategorySynchronizer;
import com.cyritra.android.core.dataprovider.sync.async.AsyncPackItemSynchronizer;
import com.cyritra.android.core.dataprovider.sync.async.AsyncPackSynchronizer;

import dagger.ObjectGraph;

import java.util.ArrayList;

public class DataSyncIntentService extends MGPIntentService {
	
	/**
	 * Broadcast actions sent before and after each request that has a type and at least one ID.
	 */
	public static final String DATA_SYNC_BEGIN_INTENT = "DATA_SYNC_BEGIN_INTENT";
	public static final String DATA_SYNC_END_INTENT = "DATA_SYNC_END_INTENT";
	public static final String OBJECT_IDS = "OBJECT_IDS";
	public static final String OBJECT_TYPE = "OBJECT_TYPE";

	private static final String TAG = DataSyncIntentService.class.getName();
	
	public DataSyncIntentService() {
		super(DataSyncIntentService.class.getName());
	}

	public ObjectGraph getGraph() {
		MGPAndroidApplication app = (MGPAndroidApplication) getApplication();
		return app.getApplicationGraph();
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		ArrayList<String> objectIDs = intent.getStringArrayListExtra(OBJECT_IDS);
		String type = intent.getStringExtra(OBJECT_TYPE);
		// A missing extra is logged as an error and an empty list is skipped; neither case sends a
		// broadcast.
		if (objectIDs == null || type == null) {
			Log.e(TAG, "Both IDs and type are required to sync data.");
		} else if (objectIDs.size() == 0) {
			Log.d(TAG, "No objects to sync.");
		} else {
			sendBroadcast(new Intent(DATA_SYNC_BEGIN_INTENT));
			Log.d(TAG, "Request to sync [" + objectIDs.size() + "] of type [" + type + "]");
			// The list is copied into an array to pass as the task's varargs parameters.
			String[] idsArr = objectIDs.toArray(new String[objectIDs.size()]);
			MGPContext mgpContext = new MGPContext(TAG, getApplicationContext(), getGraph());
			try {
				// Types are compared with fully qualified class names, as DataSynchronizer sends
				// them; an unknown type runs no task but still gets both broadcasts.
				if (type.equals(Pack.class.getName())) {
					AsyncPackSynchronizer task = new AsyncPackSynchronizer(mgpContext);
					task.execute(idsArr);
					// get() waits for the task to finish, so the end broadcast follows its
					// completion.
					task.get();
				} else if (type.equals(PackItem.class.getName())) {
					AsyncPackItemSynchronizer task = new AsyncPackItemSynchronizer(mgpContext);
					task.execute(idsArr);
					task.get();
				} else if (type.equals(Category.class.getName())) {
					AsyncCategorySynchronizer task = new AsyncCategorySynchronizer(mgpContext);
					task.execute(idsArr);
					task.get();
				}
			} catch (Exception e) {
				Log.e(TAG, "Error executing task: " + e.getMessage());
			}
			Log.d(TAG, "Sync of [" + type + "] completed.");
			sendBroadcast(new Intent(DATA_SYNC_END_INTENT));
		}
	}
}
