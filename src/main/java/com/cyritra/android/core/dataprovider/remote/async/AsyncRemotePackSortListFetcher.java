/*
 * Retrieves one page of packs for a category in a given sort order from the server and hands the
 * list to setData.
 */
package com.cyritra.android.core.dataprovider.remote.async;

import android.util.Log;

import com.cyritra.android.core.common.MGPContext;
import com.cyritra.android.core.common.async.AuthenticatedRemoteDataRetriever;
import com.cyritra.android.core.dataprovider.DataReceiver;
import com.cyritra.android.core.dataprovider.entities.Pack;

import java.util.List;

public class AsyncRemotePackSortListFetcher extends AuthenticatedRemoteDataRetriever<Integer, List<Pack>> {

    private static final String TAG = AsyncRemotePackSortListFetcher.class.getSimpleName();

    private final  String categoryID;
    private final String sort;

    public AsyncRemotePackSortListFetcher(String categoryID, String sort, MGPContext context, DataReceiver<List<Pack>> receiver) {
        super(context, receiver);
        this.sort = sort;
        this.categoryID = categoryID;
    }

    @Override
    protected void process(Integer... pages) {
        // A wrong page count is only logged, and neither data nor an error is set; a null Integer
        // page would throw NullPointerException when it is unboxed below.
        if(pages.length != 1){
            Log.e(TAG, "Only one page argument required to use AsyncPackBrowseFetcher.");
        }else{
            Log.d(TAG,"Retrieving sort list.");

            int page = pages[0];

            // categoryID and sort are fixed at construction, and only the page number changes from
            // one run to the next.
            List<Pack> sortList = remoteCategoryDataProvider.getSortList(categoryID, sort, page, mContext);
            setData(sortList);
        }
    }
}
