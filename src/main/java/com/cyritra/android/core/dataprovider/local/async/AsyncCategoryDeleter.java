/*
 * Deletes one Category by ID off the caller's thread and reports the outcome to a DataReceiver.
 * doInBackground hands the ID to the inherited localCategoryDataProvider and records any failure
 * description in errorMessage. onPostExecute then reads that field and calls exactly one of the
 * listener's two methods. Because that field is the only link between the provider's callback and
 * onPostExecute, a failure is only reported if the provider calls back before deleteCategory
 * returns.
 */
package com.cyritra.android.core.dataprovider.local.async;

import android.util.Log;

import com.cyritra.android.core.common.MGPContext;
import com.cyritra.android.core.common.async.MGPAsyncTask;
import com.cyritra.android.core.dataprovider.DataReceiver;

public class AsyncCategoryDeleter extends MGPAsyncTask<String, Void, Void> {

    // ---------------------------------------------------------------------------------------------
    // CLASS VARS
    // ---------------------------------------------------------------------------------------------
    private final static String TAG = AsyncCategoryDeleter.class.getSimpleName();

    // ---------------------------------------------------------------------------------------------
    // INSTANCE VARS
    // ---------------------------------------------------------------------------------------------
    private final DataReceiver<Void> listener;
    /**
     * Stays null on success; a non-null value is what switches onPostExecute to onFailure.
     */
    private String errorMessage = null;

    // ---------------------------------------------------------------------------------------------
    // CONSTRUCTOR
    // ---------------------------------------------------------------------------------------------
    public AsyncCategoryDeleter(MGPContext mContext, DataReceiver<Void> listener) {
        super(mContext);
        this.listener = listener;
    }

    // ---------------------------------------------------------------------------------------------
    // OVERRIDES
    // ---------------------------------------------------------------------------------------------
    @Override
    protected Void doInBackground(String... params) {
        // Exactly one ID is required. For example, execute("a", "b") only logs and deletes
        // nothing, yet onPostExecute still reports success because errorMessage is untouched.
        if (params != null && params.length == 1) {
            String categoryID = params[0];
            // A null or empty ID is skipped without a log line or an error, which also ends as
            // success.
            if (categoryID != null && !categoryID.equals("")) {
                Log.d(TAG, "Deleting Category [" + categoryID +"].");
                localCategoryDataProvider.deleteCategory(mContext, categoryID, new DataReceiver<Void>() {

                    @Override
                    public void onSuccess(Void responseData) {
                        // WINNING
                    }

                    @Override
                    public void onFailure(String errorDescription) {
                        errorMessage = errorDescription;
                    }
                });

            }

        } else {
            Log.d(TAG, "Only one Category can be deleted at a time.");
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
