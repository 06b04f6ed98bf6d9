/*
 * Contract for remote ImageRef access, covering lookup by ID and creation of a new one; both
 * report the resulting ImageRef or an error through the DataReceiver.
 */
package com.cyritra.android.core.dataprovider.remote.contract;

import android.content.Context;

import com.cyritra.android.core.dataprovider.DataReceiver;
import com.cyritra.android.core.dataprovider.entities.ImageRef;

public interface RemoteImageRefDataProvider {
    void get(String imageRefID, final Context context, final DataReceiver<ImageRef> listener);

    void create(final Context context, final DataReceiver<ImageRef> listener);
}
