/*
 * Fetches the full category list and takes no input, so the base class resolves the Void key to
 * null. The local step returns every stored category, and the remote step asks the remote provider
 * for categories with a null parent ID. Which steps run follows the config, which is DefaultConfig
 * when none is passed.
 */
package com.cyritra.android.core.dataprovider.async;

import com.cyritra.android.core.common.MGPContext;
import com.cyritra.android.core.dataprovider.DataReceiver;
import com.cyritra.android.core.dataprovider.async.config.AsyncPassthroughConfig;
import com.cyritra.android.core.dataprovider.entities.Category;

import java.util.List;

public class AsyncAllCategoriesFetcher extends AsyncPassthroughFetcherBase<Void,List<Category>> {
    private static final String TAG = AsyncAllCategoriesFetcher.class.getSimpleName();

    public AsyncAllCategoriesFetcher(MGPContext mgpContext, DataReceiver<List<Category>> receiver) {
        super(mgpContext, receiver);
    }
    public AsyncAllCategoriesFetcher(AsyncPassthroughConfig config, MGPContext mgpContext, DataReceiver<List<Category>> receiver) {
        super(config, mgpContext, receiver);
    }

    @Override
    protected List<Category> getLocalData(Void noOP) {
        return localCategoryDataProvider.getAllCategories(mContext);
    }

    @Override
    protected List<Category> getRemoteData(Void noOP) {
        return remoteCategoryDataProvider.getCategories(null, mContext);
    }

}
