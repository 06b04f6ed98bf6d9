/*
 * Authenticated retriever keyed by a single Pack ID argument; null arguments or any count other
 * than one record "One Pack ID required." as the error for the receiver.
 */
package com.cyritra.android.core.dataprovider.remote.async;

import com.cyritra.android.core.common.MGPContext;
import com.cyritra.android.core.common.async.AuthenticatedRemoteDataRetriever;
import com.cyritra.android.core.dataprovider.DataReceiver;
import com.cyritra.android.core.dataprovider.entities.Pack;

public class AsyncRemotePackFetcher extends AuthenticatedRemoteDataRetriever<String, Pack> {

    public AsyncRemotePackFetcher(MGPContext context, DataReceiver<Pack> receiver) {
        super(context, receiver);
    }

    @Override
    protected void process(String... args) {
        if(args != null && args.length == 1){
            String packID = args[0];
        }else{
            setErrorMessage("One Pack ID required.");
        }
    }
}
