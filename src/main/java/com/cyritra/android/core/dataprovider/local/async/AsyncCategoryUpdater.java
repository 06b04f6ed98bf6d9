/*
 * Saves a batch of Categories in the background and reports either the updated list or a bare
 * failure through its own Listener interface. doInBackground wraps the varargs in a list and
 * passes it to the inherited localCategoryDataProvider.updateCategories. The provider's result is
 * collected into updatedCategories, which becomes the task result. A failure callback instead sets
 * the failed flag, and onPostExecute checks that flag before deciding which Listener method to
 * call.
 */
package com.cyritra.android.core.dataprovider.local.async;

import android.util.Log;

import com.cyritra.android.core.common.MGPContext;
import com.cyritra.android.core.common.async.MGPAsyncTask;
import com.cyritra.android.core.dataprovider.DataReceiver;
import com.cyritra.android.core.dataprovider.entities.Category;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class AsyncCategoryUpdater extends MGPAsyncTask<Category, Void, List<Category>> {

    // ---------------------------------------------------------------------------------------------
    // CLASS VARS
    // ---------------------------------------------------------------------------------------------
    private final static String TAG = AsyncCategoryUpdater.class.getSimpleName();

    // ---------------------------------------------------------------------------------------------
    // INSTANCE VARS
    // ---------------------------------------------------------------------------------------------
    private final Listener listener;
    /**
     * Written by the provider's failure callback and read in onPostExecute; it takes precedence
     * over whatever list was collected.
     */
    private boolean failed = false;

    // ---------------------------------------------------------------------------------------------
    // INNER INTERFACES
    // ---------------------------------------------------------------------------------------------
    public interface Listener {
        void onSuccess(List<Category> updatedCategories);
        void onFailure();
    }

    // ---------------------------------------------------------------------------------------------
    // CONSTRUCTOR
    // ---------------------------------------------------------------------------------------------
    public AsyncCategoryUpdater(MGPContext mContext, Listener listener) {
        super(mContext);
        this.listener = listener;
    }

    // ---------------------------------------------------------------------------------------------
    // AsyncTask Overrides
    // ---------------------------------------------------------------------------------------------
    @Override
    protected List<Category> doInBackground(Category... params) {
        // Declared final so the anonymous receiver can add to it; its contents are only returned
        // if the provider calls back before updateCategories returns.
        final List<Category> updatedCategories = new ArrayList<>();

        if (params == null || params.length == 0) {
            Log.d(TAG, "No Categories provided");
            return new ArrayList<>();
        }

        // Arrays.asList gives a fixed-size list backed by the params array, so the provider works
        // on the caller's Category objects; for example, three Categories in gives size 3 in the
        // log below.
        List<Category> categories = Arrays.asList(params);
        Log.d(TAG, "Updating [" + categories.size() + "] Categories.");

        localCategoryDataProvider.updateCategories(mContext, categories, new DataReceiver<List<Category>>() {

            @Override
            public void onSuccess(List<Category> responseData) {
                updatedCategories.addAll(responseData);
            }

            @Override
            public void onFailure(String errorDescription) {
                // Recorded here; onPostExecute reports it on the main thread.
                failed = true;
            }
        });

        return updatedCategories;
    }

    @Override
    protected void onPostExecute(List<Category> categories) {
        // Success includes the empty-input case.
        if (failed) {
            listener.onFailure();
        } else {
            listener.onSuccess(categories);
        }
    }
}
