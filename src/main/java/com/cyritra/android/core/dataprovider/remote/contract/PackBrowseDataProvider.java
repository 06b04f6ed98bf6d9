/*
 * Contract for fetching one numbered page of Packs to browse; the list comes back through the
 * receiver callback rather than as a return value.
 */
package com.cyritra.android.core.dataprovider.remote.contract;

import android.content.Context;

import com.cyritra.android.core.dataprovider.DataReceiver;
import com.cyritra.android.core.dataprovider.entities.Pack;

import java.util.List;

public interface PackBrowseDataProvider {
    void getSortList(final Context context, int page, final DataReceiver<List<Pack>> receiver);
}
