/*
 * Fetches a pack's items from the server on an authenticated background retriever and passes the
 * list to setData; Dagger injects the item data provider.
 */
package com.cyritra.android.core.dataprovider.remote.async;

import android.util.Log;

import com.cyritra.android.core.common.MGPContext;
import com.cyritra.android.core.common.async.AuthenticatedRemoteDataRetriever;
import com.cyritra.android.core.dataprovider.DataReceiver;
import com.cyritra.android.core.dataprovider.entities.PackItem;
import com.cyritra.android.core.dataprovider.remote.contract.RemotePackItemDataProvider;

import java.util.List;

import javax.inject.Inject;

public class AsyncRemotePackPackItemFetcher extends AuthenticatedRemoteDataRetriever<String, List<PackItem>> {

    private static final String TAG = AsyncRemotePackPackItemFetcher.class.getSimpleName();
    /**
     * Package-private so AsyncRemotePackPackItemFetcher$$InjectAdapter can assign it directly; if
     * it is not injected before process runs, the fetch throws NullPointerException.
     */
    @Inject RemotePackItemDataProvider remotePackItemDataProvider;

    public AsyncRemotePackPackItemFetcher(MGPContext context, DataReceiver<List<PackItem>> receiver) {
        super(context, receiver);
    }

    @Override
    protected void process(String... args) {
        if(args != null && args.length == 1){
            String packID = args[0];
            // A null ID and a wrong argument count give the same error message, so the receiver
            // cannot tell them apart.
            if(packID == null){
                setErrorMessage("Pack ID is required to fetch items.");
            }else{
                Log.d(TAG, "Fetching PackItems for Pack [" + packID + "]");
                List<PackItem> packItems = remotePackItemDataProvider.getPackItems(packID, mContext);
                setData(packItems);
            }
        }else{
            setErrorMessage("Pack ID is required to fetch items.");
        }
    }
}
