/*
 * Loads Packs for a set of IDs in the background and hands the list, or an error description, to a
 * DataReceiver. doInBackground passes the IDs as a list to the inherited
 * localPackDataProvider.getPacks. The provider's receiver either appends the results to a local
 * list or stores the failure text in errorMessage. onPostExecute checks errorMessage first, so a
 * failure wins over any Packs already collected.
 */
package com.cyritra.android.core.dataprovider.local.async;

import com.cyritra.android.core.common.MGPContext;
import com.cyritra.android.core.common.async.MGPAsyncTask;
import com.cyritra.android.core.dataprovider.DataReceiver;
import com.cyritra.android.core.dataprovider.entities.Pack;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class AsyncPacksFetcher
        extends MGPAsyncTask<String, Void, List<Pack>> {


    // ---------------------------------------------------------------------------------------------
    // INSTANCE VARS
    // ---------------------------------------------------------------------------------------------
    private final DataReceiver<List<Pack>> listener;
    private String errorMessage = null;

    // ---------------------------------------------------------------------------------------------
    // CONSTRUCTOR
    // ---------------------------------------------------------------------------------------------
    public AsyncPacksFetcher(MGPContext mContext, DataReceiver<List<Pack>> listener) {
        super(mContext);

        this.listener = listener;
    }

    // ---------------------------------------------------------------------------------------------
    // AsyncTask overrides
    // ---------------------------------------------------------------------------------------------
    @Override
    protected List<Pack> doInBackground(String... packIDs) {

        // No IDs means no query: the method returns null, which onPostExecute delivers as
        // onSuccess(null) because errorMessage is still null.
        if (packIDs == null || packIDs.length == 0) {
            return null;
        }

        // Arrays.asList wraps the varargs array without copying; for example, IDs p1 and p2 become
        // a two-element fixed-size list.
        final List<String> packIDList = Arrays.asList(packIDs);
        // Starts empty and is returned even if the provider never calls back, in which case the
        // listener gets an empty list rather than null.
        final List<Pack> packListFromDBAsyncly = new ArrayList<>();

        localPackDataProvider.getPacks(mContext, packIDList, new DataReceiver<List<Pack>>() {

            @Override
            public void onSuccess(List<Pack> responseData) {
                packListFromDBAsyncly.addAll(responseData);
            }

            @Override
            public void onFailure(String errorDescription) {
                // Recorded here; onPostExecute reports it on the main thread.
                errorMessage = errorDescription;
            }
        });

        return packListFromDBAsyncly;
    }

    @Override
    protected void onPostExecute(List<Pack> allPacksList) {
        // Success carries either null or the collected list.
        if (errorMessage != null) {
            listener.onFailure(errorMessage);
        } else {
            listener.onSuccess(allPacksList);
        }
    }
}
