/*
 * Turns the checklist flag of one or more Packs on or off in the background, saving each changed
 * Pack and notifying a Listener for each one saved. doInBackground loops over the Packs, sets the
 * flag and calls localPackDataProvider.updatePack. It invokes the Listener directly with each
 * non-null result. This class does not override onPostExecute, so the Listener hears nothing once
 * the loop ends.
 */
package com.cyritra.android.core.dataprovider.local.async;

import com.cyritra.android.core.common.MGPContext;
import com.cyritra.android.core.common.async.MGPAsyncTask;
import com.cyritra.android.core.dataprovider.entities.Pack;

public class PackChecklistEnableAsyncTask extends MGPAsyncTask<Pack, Void, Void> {

    // ---------------------------------------------------------------------------------------------
    // INSTANCE VARS
    // ---------------------------------------------------------------------------------------------
    private Listener listener;
    /**
     * The requested checklist state, set by the constructor, which always replaces the false
     * initializer.
     */
    private boolean enabled = false;

    // ---------------------------------------------------------------------------------------------
    // INNER INTERFACES
    // ---------------------------------------------------------------------------------------------
    public interface Listener {
        /**
         * Because it is called from doInBackground, implementations run on the background thread
         * rather than the main thread.
         */
        void packChecklistEnableSuccess(Pack updatedPack);
    }

    // ---------------------------------------------------------------------------------------------
    // CONSTRUCTOR
    // ---------------------------------------------------------------------------------------------
    public PackChecklistEnableAsyncTask(MGPContext mContext, Listener listener, boolean enabled) {
        super(mContext);

        this.listener = listener;
        this.enabled = enabled;
    }

    // ---------------------------------------------------------------------------------------------
    // AsyncTask overrides
    // ---------------------------------------------------------------------------------------------
    @Override
    protected Void doInBackground(Pack... packs) {

        // An empty call returns at once; the loop below would do nothing in that case anyway.
        if (packs.length == 0) return null;

        for (Pack pack : packs) {
            // A Pack already in the requested state is skipped, and the listener is not called for
            // it.
            if (pack.isChecklist() == this.enabled) {
                // already in the requested state
                continue;
            }

            // The flag is set on the caller's own Pack object before saving, so it stays changed
            // even if updatePack returns null.
            pack.setChecklist(this.enabled);
            Pack updatedPack = localPackDataProvider.updatePack(mContext, pack);

            // Fires once per saved Pack, from doInBackground rather than onPostExecute.
            if (updatedPack != null) {
                listener.packChecklistEnableSuccess(updatedPack);
            }
        }

        return null;
    }
}
