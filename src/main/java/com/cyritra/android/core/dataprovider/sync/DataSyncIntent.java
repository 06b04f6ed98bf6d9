/*
 * Intent aimed at DataSyncIntentService that carries the object type and the list of IDs as extras
 * under the service's own key constants.
 */
package com.cyritra.android.core.dataprovider.sync;

import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;

public class DataSyncIntent extends Intent {

	public DataSyncIntent(Context packageContext) {
		super(packageContext, DataSyncIntentService.class);
	}
	
	public DataSyncIntent(Context packageContext, String objectType, final ArrayList<String> objectIDs) {
		this(packageContext);
		setObjectType(objectType);
		setObjectIDs(objectIDs);
	}
	
	public DataSyncIntent(Context packageContext, String objectType, final String objectID) {
		// A single ID is wrapped into a one-element list by an anonymous ArrayList with an
		// instance initializer; objectID is final so the initializer can use it.
		this(packageContext, objectType, new ArrayList<String>(){{add(objectID);}});
	}
	
	public void setObjectType(String objectType) {
		this.putExtra(DataSyncIntentService.OBJECT_TYPE, objectType);
	}
	
	public void setObjectIDs(ArrayList<String> objectIDs) {
		this.putStringArrayListExtra(DataSyncIntentService.OBJECT_IDS, objectIDs);
	}
}
