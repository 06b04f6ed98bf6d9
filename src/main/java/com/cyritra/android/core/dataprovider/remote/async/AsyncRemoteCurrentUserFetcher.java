/*
 * Fetches the signed-in user from the server, tags it with the caller's account name, reports it
 * as the result and saves it locally.
 */
package com.cyritra.android.core.dataprovider.remote.async;

import android.util.Log;

import com.cyritra.android.core.common.MGPContext;
import com.cyritra.android.core.common.async.DataRetriever;
import com.cyritra.android.core.dataprovider.DataReceiver;
import com.cyritra.android.core.dataprovider.entities.MGPUser;

public class AsyncRemoteCurrentUserFetcher extends DataRetriever<Void, MGPUser> {
    private static final String TAG = AsyncRemoteCurrentUserFetcher.class.getSimpleName();
    private String accountName;

    public AsyncRemoteCurrentUserFetcher(final String accountName, MGPContext mgpContext, DataReceiver<MGPUser> receiver) {
        super(mgpContext, receiver);
        this.accountName = accountName;
    }

    @Override
    protected void process(Void... args) {
        Log.d(TAG, "Retreiving current user from server.");
        MGPUser user = remoteUserDataProvider.getCurrentUser();
        if (user == null) {
            setError("Failed to get current user.");
        } else {
            // The account name comes from the caller, not the server, and is set before the save
            // so that MGPUserDao.queryForAccountName can later find the local row by it.
            user.setAccountName(accountName);
            setData(user);
            // store remotely fetched user
            localMGPUserDataProvider.updateUser(user, mContext);
        }
    }

}
