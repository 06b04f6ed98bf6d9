/*
 * Reads and creates image references at the server's imagerefs endpoint through the RestClient web
 * resource, reporting results through a DataReceiver callback rather than a return value. Both
 * methods call the receiver on the calling thread before returning, and use onFailure only when an
 * exception is caught.
 */
package com.cyritra.android.core.dataprovider.remote.rest;

import android.content.Context;
import android.util.Log;

import com.cyritra.android.core.MGPAndroidApplication;
import com.cyritra.android.core.dataprovider.DataReceiver;
import com.cyritra.android.core.dataprovider.entities.ImageRef;
import com.cyritra.android.core.dataprovider.remote.contract.RemoteImageRefDataProvider;

import javax.inject.Inject;
import javax.inject.Singleton;
import javax.ws.rs.core.MediaType;

@Singleton
public class RestImageRefDataProviderImpl extends RestClient implements RemoteImageRefDataProvider {

	private static final String TAG = RestImageRefDataProviderImpl.class.getSimpleName();

	@Inject
	public RestImageRefDataProviderImpl(MGPAndroidApplication app) {
		super("/rest/imagerefs", app);
	}

	@Override
	public void get(final String id, final Context context, DataReceiver<ImageRef> receiver) {

		// A null ID is not treated as an error: the receiver gets onSuccess(null), so the caller's
		// flow continues without a request.
		if (id == null) {
			Log.w(TAG, "ID required to get ImageRef.");
			receiver.onSuccess(null);
			return;
		}
		else {
			try {
				// Get an ImageRef from the Remote Data Provider
				ImageRef imageRef = webResource.path(id).type(MediaType.APPLICATION_JSON)
						.accept(MediaType.APPLICATION_JSON).get(ImageRef.class);

				if (imageRef != null) {
					Log.d(TAG, "Found ImageRef [" + id + "].");
				}
				else {
					Log.w(TAG, "Could not find ImageRef [" + id + "].");
				}
				// A null ImageRef is still delivered through onSuccess, so callers tell "not
				// found" apart by the null value.
				receiver.onSuccess(imageRef);
			}
			catch (Exception e) {
				// The ID is included in the failure message, so the caller can tell which lookup
				// failed.
				receiver.onFailure("Error getting ImageRef [" + id + "]: " + e.getMessage());
			}
		}
	}

	@Override
	public void create(Context context, DataReceiver<ImageRef> receiver) {
		try {
			// POSTs an empty body with Content-Length 0; the server supplies the new ImageRef,
			// including its ID.
			ImageRef imageRef = webResource.header("Content-Length", 0).type(MediaType.APPLICATION_JSON)
					.accept(MediaType.APPLICATION_JSON).post(ImageRef.class);

			if (imageRef != null) {
				Log.d(TAG, "Created ImageRef [" + imageRef.getID() + "]");
			}
			else {
				Log.w(TAG, "Failed to create new ImageRef.");
			}
			receiver.onSuccess(imageRef);
		}
		catch (Exception e) {
			receiver.onFailure("Error creating new ImageRef: " + e.getMessage());
		}
	}
}
