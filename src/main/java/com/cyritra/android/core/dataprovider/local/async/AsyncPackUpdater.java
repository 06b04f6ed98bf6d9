/*
 * Saves one Pack in the background and passes the stored result to a DataReceiver. doInBackground
 * calls the inherited localPackDataProvider.updatePack and returns its result, and onPostExecute
 * treats null as failure.
 */
package com.cyritra.android.core.dataprovider.local.async;

import com.cyritra.android.core.common.MGPContext;
import com.cyritra.android.core.common.async.MGPAsyncTask;
import com.cyritra.android.core.dataprovider.DataReceiver;
import com.cyritra.android.core.dataprovider.entities.Pack;

public class AsyncPackUpdater extends MGPAsyncTask<Pack, Void, Pack> {

    // ---------------------------------------------------------------------------------------------
    // INSTANCE VARS
    // ---------------------------------------------------------------------------------------------
    private DataReceiver<Pack> listener;
    private String finalMessage = null;

    // ---------------------------------------------------------------------------------------------
    // CONSTRUCTOR
    // ---------------------------------------------------------------------------------------------
    public AsyncPackUpdater(MGPContext mContext, DataReceiver<Pack> listener) {
        super(mContext);

        this.listener = listener;
    }

    // ---------------------------------------------------------------------------------------------
    // AsyncTask Overrides
    // ---------------------------------------------------------------------------------------------
    @Override
    protected Pack doInBackground(Pack... packs) {
        // The count is checked before the element, so execute() with no Packs throws, while
        // execute((Pack) null) reaches the null check below.
        if (packs.length != 1) {
            throw new IllegalArgumentException("AsyncPackUpdater can only update one Pack at a time.");
        }

        Pack packToUpdate = packs[0];
        Pack updatedPack = null;
        // A null Pack is never sent to the provider; it leaves updatedPack null, which
        // onPostExecute reports as failure.
        if (packToUpdate != null) {
            updatedPack = localPackDataProvider.updatePack(mContext, packToUpdate);
        }

        return updatedPack;
    }

    @Override
    protected void onPostExecute(Pack updatedPack) {
        // A null element and a null return from updatePack both end here, and the listener cannot
        // tell the two cases apart.
        if (updatedPack == null) {
            listener.onFailure(finalMessage);
        } else {
            listener.onSuccess(updatedPack);
        }
    }
}
