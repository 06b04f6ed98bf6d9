/*
 * Loads a single Category by ID in the background and hands it to a DataReceiver. doInBackground
 * asks the inherited localCategoryDataProvider for the Category, and the provider's callback
 * stores it in theCategory. onPostExecute passes that field to the listener's onSuccess. The
 * Category only arrives if the provider calls back before getCategory returns.
 */
package com.cyritra.android.core.dataprovider.local.async;

import android.util.Log;

import com.cyritra.android.core.common.MGPContext;
import com.cyritra.android.core.common.async.MGPAsyncTask;
import com.cyritra.android.core.dataprovider.DataReceiver;
import com.cyritra.android.core.dataprovider.entities.Category;

public class AsyncCategoryFetcher extends MGPAsyncTask<String, Void, Void> {

    // ---------------------------------------------------------------------------------------------
    // CLASS VARS
    // ---------------------------------------------------------------------------------------------
    private final static String TAG = AsyncCategoryFetcher.class.getSimpleName();

    // ---------------------------------------------------------------------------------------------
    // INSTANCE VARS
    // ---------------------------------------------------------------------------------------------
    private final DataReceiver<Category> listener;
    /**
     * Remains null whenever no Category was delivered, and is passed on as it is.
     */
    private Category theCategory;

    // ---------------------------------------------------------------------------------------------
    // CONSTRUCTOR
    // ---------------------------------------------------------------------------------------------
    public AsyncCategoryFetcher(MGPContext mContext, DataReceiver<Category> listener) {
        super(mContext);
        this.listener = listener;
    }

    // ---------------------------------------------------------------------------------------------
    // AsyncTask Overrides
    // ---------------------------------------------------------------------------------------------
    @Override
    protected Void doInBackground(String... params) {

        // With zero IDs, more than one ID or a null array, nothing is fetched and no log is
        // written, so the listener later gets onSuccess(null).
        if (params != null && params.length == 1) {
            String categoryID = params[0];
            if (categoryID == null) {
                Log.w(TAG, "Can't retrieve Category without an ID.");
                return null;
            }
            Log.d(TAG, "Fetching Category [" + categoryID + "].");
            localCategoryDataProvider.getCategory(mContext, categoryID, new DataReceiver<Category>() {
                @Override
                public void onSuccess(Category responseData) {
                    theCategory = responseData;
                }
            });

        }

        return null;
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        // onSuccess is the only callback used, so a missing ID or an undelivered Category arrives
        // as null rather than as a failure.
        listener.onSuccess(theCategory);
    }
}
