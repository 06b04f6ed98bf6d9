/*
 * Saves exactly one PackItem in the background and reports the saved copy or a failure through its
 * own Listener. doInBackground returns whatever localPackDataProvider.updatePackItem returns.
 * onPostExecute treats a null result as failure and anything else as success.
 */
package com.cyritra.android.core.dataprovider.local.async;

import com.cyritra.android.core.common.MGPContext;
import com.cyritra.android.core.common.async.MGPAsyncTask;
import com.cyritra.android.core.dataprovider.entities.PackItem;

public class AsyncPackItemUpdater extends MGPAsyncTask<PackItem, Void, PackItem> {

    // ---------------------------------------------------------------------------------------------
    // INSTANCE VARS
    // ---------------------------------------------------------------------------------------------
    private final Listener listener;

    // ---------------------------------------------------------------------------------------------
    // INNER INTERFACES
    // ---------------------------------------------------------------------------------------------
    public interface Listener {
        /**
         * Receives the object returned by updatePackItem rather than the argument passed to
         * execute.
         */
        void onUpdateSuccess(PackItem updatedItem);
        /**
         * Gives no reason; its only trigger is a null return from the provider.
         */
        void onUpdateFailure();
    }

    // ---------------------------------------------------------------------------------------------
    // CONSTRUCTOR
    // ---------------------------------------------------------------------------------------------
    public AsyncPackItemUpdater(MGPContext mContext, Listener listener) {
        super(mContext);
        this.listener = listener;
    }

    // ---------------------------------------------------------------------------------------------
    // AsyncTask Overrides
    // ---------------------------------------------------------------------------------------------
    @Override
    protected PackItem doInBackground(PackItem... packItems) {
        // Any count other than one, for example zero or two items, throws here rather than
        // returning null.
        if (packItems.length != 1) {
            throw new IllegalArgumentException("AsyncPackItemUpdater can only update one PackItem ata  time.");
        }
        PackItem itemToUpdate = packItems[0];
        // Unlike the receiver-based calls elsewhere in this package, updatePackItem is used for
        // its return value, so no shared field is needed to carry the result.
        return localPackDataProvider.updatePackItem(mContext, itemToUpdate);
    }

    @Override
    protected void onPostExecute(PackItem updatedItem) {
        // The listener runs on the main thread.
        if (updatedItem != null) {
            listener.onUpdateSuccess(updatedItem);
        } else {
            listener.onUpdateFailure();
        }
    }
}
