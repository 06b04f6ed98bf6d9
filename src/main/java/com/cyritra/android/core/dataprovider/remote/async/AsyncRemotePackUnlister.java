/*
 * Unlists one or more Packs by ID through the remote pack provider. process wraps the vararg IDs
 * in a list for unlistPacks. A failure is passed on through setErrorMessage, while success sets no
 * data because the result type is Void.
 */
package com.cyritra.android.core.dataprovider.remote.async;

import com.cyritra.android.core.common.MGPContext;
import com.cyritra.android.core.common.async.AuthenticatedRemoteDataRetriever;
import com.cyritra.android.core.dataprovider.DataReceiver;

import java.util.Arrays;
import java.util.List;

public class AsyncRemotePackUnlister extends AuthenticatedRemoteDataRetriever<String, Void> {

    public AsyncRemotePackUnlister(MGPContext context, DataReceiver<Void> listener) {
        super(context, listener);
    }

    @Override
    protected void process(String... args) {
        // Null or empty input returns at once, with no provider call and neither data nor an error
        // set.
        if(args == null || args.length < 1) return;

        List<String> packIDs = Arrays.asList(args);
        remotePackDataProvider.unlistPacks(mContext, packIDs, new DataReceiver<Void>() {
            @Override
            public void onSuccess(Void noData) {}

            @Override
            public void onFailure(String errorMessage) {
                setErrorMessage(errorMessage);
            }
        });
    }
}
