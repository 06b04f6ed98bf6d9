/*
 * Deletes PackItems by ID in the background and reports a single success or failure to a
 * DataReceiver. doInBackground calls the inherited localPackDataProvider.deletePackItem once per
 * ID, with a receiver that copies any failure description into errorMessage. onPostExecute checks
 * that field to pick the callback.
 */
package com.cyritra.android.core.dataprovider.local.async;

import com.cyritra.android.core.common.MGPContext;
import com.cyritra.android.core.common.async.MGPAsyncTask;
import com.cyritra.android.core.dataprovider.DataReceiver;

public class AsyncPackItemDeleter extends MGPAsyncTask<String, Void, Void> {

    // ---------------------------------------------------------------------------------------------
    // INSTANCE VARS
    // ---------------------------------------------------------------------------------------------
    private final DataReceiver<Void> listener;
    /**
     * Shared by every per-item receiver, so a later failure overwrites an earlier one's
     * description.
     */
    private String errorMessage = null;

    // ---------------------------------------------------------------------------------------------
    // CONSTRUCTOR
    // ---------------------------------------------------------------------------------------------
    public AsyncPackItemDeleter(MGPContext mContext, DataReceiver<Void> listener) {
        super(mContext);

        this.listener = listener;
    }

    // ---------------------------------------------------------------------------------------------
    // AsyncTask Overrides
    // ---------------------------------------------------------------------------------------------
    @Override
    protected Void doInBackground(String... params)
    {
        // An empty array skips the loop and ends as success.
        if (params.length >= 1) {


            // Every ID is attempted regardless of earlier failures. For example, with IDs a, b and
            // c where b fails, c is still deleted and b's description is reported.
            for (String packItemID : params) {
                localPackDataProvider.deletePackItem(mContext, packItemID, new DataReceiver<Void>() {
                    @Override
                    public void onSuccess(Void responseData) {
                        // WINNING!
                    }

                    @Override
                    public void onFailure(String errorDescription) {
                        errorMessage = errorDescription;
                    }
                });
            }
        }

        return null;
    }

    @Override
    protected void onPostExecute(Void aVoid) {

        if (errorMessage != null) {
            listener.onFailure(errorMessage);
        } else {
            listener.onSuccess(null);
        }
    }
}
