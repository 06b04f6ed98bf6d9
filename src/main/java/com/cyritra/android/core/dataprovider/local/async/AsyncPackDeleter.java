/*
 * Deletes one or more Packs by ID in the background, making one provider call per ID, and then
 * reports one combined outcome to a DataReceiver. Each failure callback writes errorMessage, and
 * onPostExecute reports success only if no call failed.
 */
package com.cyritra.android.core.dataprovider.local.async;

import com.cyritra.android.core.common.MGPContext;
import com.cyritra.android.core.common.async.MGPAsyncTask;
import com.cyritra.android.core.dataprovider.DataReceiver;

public class AsyncPackDeleter extends MGPAsyncTask<String, Void, Void> {

    // ---------------------------------------------------------------------------------------------
    // INSTANCE VARS
    // ---------------------------------------------------------------------------------------------
    private final DataReceiver<Void> listener;
    /**
     * Holds only the most recent failure: if packs two and three both fail, the description from
     * three is reported.
     */
    private String errorMessage;

    // ---------------------------------------------------------------------------------------------
    // CONSTRUCTOR
    // ---------------------------------------------------------------------------------------------
    public AsyncPackDeleter(MGPContext mContext, DataReceiver<Void> listener) {
        super(mContext);

        this.listener = listener;
    }

    // ---------------------------------------------------------------------------------------------
    // AsyncTask Overrides
    // ---------------------------------------------------------------------------------------------
    @Override
    protected Void doInBackground(String... packIDs) {

        // A null or empty array deletes nothing and is reported as success.
        if (packIDs != null && packIDs.length >= 1) {

            // A failed deletion does not stop the loop; later IDs are still sent to deletePack.
            for (String packID : packIDs) {
                localPackDataProvider.deletePack(mContext, packID, new DataReceiver<Void>() {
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
        if (errorMessage == null) {
            listener.onSuccess(null);
        } else {
            listener.onFailure(errorMessage);
        }
    }
}
