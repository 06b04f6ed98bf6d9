/*
 * Fetches the full user list in a background retriever and hands it to the receiver. The provider
 * field is filled by Dagger through the inject adapter, not by the constructor. Injection
 * therefore has to happen before process runs, or remoteUserDataProvider is still null.
 */
package com.cyritra.android.core.dataprovider.remote.async;

import com.cyritra.android.core.common.MGPContext;
import com.cyritra.android.core.common.async.DataRetriever;
import com.cyritra.android.core.dataprovider.DataReceiver;
import com.cyritra.android.core.dataprovider.entities.MGPUser;
import com.cyritra.android.core.dataprovider.remote.contract.RemoteUserDataProvider;

import java.util.List;

import javax.inject.Inject;

public class AsyncRemoteUserFetcher extends DataRetriever<Void, List<MGPUser>> {
    @Inject
    RemoteUserDataProvider remoteUserDataProvider;

    public AsyncRemoteUserFetcher(MGPContext mgpContext, DataReceiver<List<MGPUser>> receiver) {
        super(mgpContext, receiver);
    }

    /**
     * Calls out to the {@link RemoteUserDataProvider} to fetch data asynchronously.
     * @param unused nothing required as an argument here.
     */
    @Override
    protected void process(Void... unused) {
        // getUsers returns its list directly, and whatever comes back, including null, goes
        // straight to setData; this path never sets an error message.
        List<MGPUser> users = remoteUserDataProvider.getUsers(mContext);
        setData(users);
    }
}
