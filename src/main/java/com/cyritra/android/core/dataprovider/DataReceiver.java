package com.cyritra.android.core.dataprovider;

import android.util.Log;

/**
 * An abstract class which allows for publishers to deliver data or failures to consuming code. Consumers register the
 * DataReceiver with the publisher when they make a request for data.  Their onSuccess and/or onFailure methods will be
 * called when the publishing code is ready.
 */
public abstract class DataReceiver<T> {
    private static final String TAG = DataReceiver.class.getSimpleName();

    /**
     * Does nothing by default, so subclasses override only the callbacks they need.
     */
    public void onSuccess(T data) {
    }

    public void onFailure(String message) {
        // Null or empty messages are dropped without logging.
        if (message != null && !message.equals("")) {
            Log.e(TAG, "Receive failure: " + message);
        }
    }

}
