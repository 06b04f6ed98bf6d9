/*
 * Sets a Pack's thumb state through the remote pack provider, as one step of an authenticated
 * background retriever. The constructor fixes the wanted state. process takes exactly one Pack and
 * delivers it unchanged when its thumbed flag already matches. Otherwise it calls thumbPack and
 * passes the callback's Pack or error message on through setData or setErrorMessage.
 */
package com.cyritra.android.core.dataprovider.remote.async;

import android.util.Log;

import com.cyritra.android.core.common.MGPContext;
import com.cyritra.android.core.common.async.AuthenticatedRemoteDataRetriever;
import com.cyritra.android.core.dataprovider.DataReceiver;
import com.cyritra.android.core.dataprovider.entities.Pack;

public class AsyncRemotePackThumber extends AuthenticatedRemoteDataRetriever<Pack, Pack> {
    private static final String TAG = AsyncRemotePackThumber.class.getName();

    /**
     * The wanted isThumbed() value; process compares it with the Pack's current flag to decide
     * whether a remote call is needed at all.
     */
    private boolean thumbUp;

    public AsyncRemotePackThumber(MGPContext context, boolean thumbUp, DataReceiver<Pack> listener) {
        super(context, listener);
        this.thumbUp = thumbUp;
    }

    @Override
    protected void process(Pack... args) {
        if (args.length != 1) {
            Log.e(TAG, AsyncRemotePackThumber.class.getSimpleName() + " only takes one Pack.");
            setErrorMessage("One Pack ID required to thumb Pack.");
        } else {
            final Pack pack = args[0];
            // For example, thumbUp true on an already thumbed Pack makes no remote call and hands
            // back the same Pack as the result.
            if (pack.isThumbed() == thumbUp) {
                Log.w(TAG, "ThumbUp state is already [" + thumbUp + "], nothing to be done.");
                setData(pack);
            } else {
                Log.d(TAG, "Thumbing Pack [" + pack.getID() + "]");
                // The outcome is reported only from inside this callback: on success the Pack
                // returned by the provider, not the one passed in, becomes the result.
                remotePackDataProvider.thumbPack(mContext, pack.getID(), thumbUp, new DataReceiver<Pack>() {
                    @Override
                    public void onSuccess(Pack pack) {
                        setData(pack);
                    }

                    @Override
                    public void onFailure(String errorMessage) {
                        setErrorMessage(errorMessage);
                    }
                });
            }
        }
    }
}
