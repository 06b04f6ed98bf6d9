/*
 * Fetches the child categories of one parent ID, and only the remote step is implemented. With no
 * config it uses RemoteOnlyConfig. If a config that enables local lookup is passed, the inherited
 * local step still returns null, so the remote provider decides the result.
 */
package com.cyritra.android.core.dataprovider.async;

import com.cyritra.android.core.common.MGPContext;
import com.cyritra.android.core.dataprovider.DataReceiver;
import com.cyritra.android.core.dataprovider.async.config.AsyncPassthroughConfig;
import com.cyritra.android.core.dataprovider.async.config.RemoteOnlyConfig;
import com.cyritra.android.core.dataprovider.entities.Category;

import java.util.List;

public class AsyncCategoriesForParentFetcher extends AsyncPassthroughFetcherBase<String,List<Category>> {

    public AsyncCategoriesForParentFetcher(MGPContext mgpContext, DataReceiver<List<Category>> receiver) {
        super(new RemoteOnlyConfig(), mgpContext, receiver);
    }
    public AsyncCategoriesForParentFetcher(AsyncPassthroughConfig config, MGPContext mgpContext, DataReceiver<List<Category>> receiver) {
        super(config, mgpContext, receiver);
    }

    @Override
    protected List<Category> getRemoteData(String parentID) {
        return remoteCategoryDataProvider.getCategories(parentID, mContext);
    }

}
