/*
 * Only passes the worker thread's name on to IntentService; subclasses supply onHandleIntent.
 */
package com.cyritra.android.core.dataprovider.sync;

import android.app.IntentService;

/**
 * Base of the app's intent services.
 */
public abstract class MGPIntentService extends IntentService {

	public MGPIntentService(String name) {
		super(name);
	}
}
