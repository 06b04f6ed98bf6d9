/*
 * Sets the checked state of one PackItem to a value fixed at construction, saves it in the
 * background, then tells a DataReceiver the task finished. doInBackground compares the item's
 * current state with the requested one. It only writes through
 * localPackDataProvider.updatePackItem when the two differ. onPostExecute chooses the callback
 * from errorMessage.
 */
package com.cyritra.android.core.dataprovider.local.async;

import android.util.Log;

import com.cyritra.android.core.common.MGPContext;
import com.cyritra.android.core.common.async.MGPAsyncTask;
import com.cyritra.android.core.dataprovider.DataReceiver;
import com.cyritra.android.core.dataprovider.entities.PackItem;

public class ItemCheckAsyncTask extends MGPAsyncTask<PackItem, Void, Void> {

    // ---------------------------------------------------------------------------------------------
    // CLASS VARS
    // ---------------------------------------------------------------------------------------------
    private static final String TAG = ItemCheckAsyncTask.class.getSimpleName();

    // ---------------------------------------------------------------------------------------------
    // INSTANCE VARS
    // ---------------------------------------------------------------------------------------------
    private DataReceiver<Void> listener;
    private String errorMessage = null;
    /**
     * The target state for the item, supplied by the constructor, which always replaces the false
     * initializer.
     */
    private boolean checked = false;

    // ---------------------------------------------------------------------------------------------
    // CONSTRUCTOR
    // ---------------------------------------------------------------------------------------------
    public ItemCheckAsyncTask(MGPContext mContext, DataReceiver<Void> listener, boolean checked) {
        super(mContext);

        this.listener = listener;
        this.checked = checked;
    }

    // ---------------------------------------------------------------------------------------------
    // AsyncTask overrides
    // ---------------------------------------------------------------------------------------------
    @Override
    protected Void doInBackground(PackItem... packItems) {
        // A wrong count only logs an error; nothing is saved, and onPostExecute still calls
        // onSuccess.
        if (packItems.length != 1) {
            Log.e(TAG, ItemCheckAsyncTask.class.getSimpleName() + " only takes 1 PackItem.");
        } else {

            for (PackItem item : packItems) {
                // Items already in the target state are not written. For example, requesting true
                // for a checked item skips the save yet still reports success.
                if (item.isChecked() != this.checked) {
                    // The caller's own PackItem object is changed before saving, so it shows the
                    // new state even before the listener fires.
                    item.setChecked(this.checked);
                    localPackDataProvider.updatePackItem(mContext, item);
                }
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
