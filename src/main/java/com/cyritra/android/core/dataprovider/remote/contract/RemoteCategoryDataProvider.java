package com.cyritra.android.core.dataprovider.remote.contract;

import android.content.Context;

import com.cyritra.android.core.dataprovider.entities.Category;
import com.cyritra.android.core.dataprovider.entities.Pack;
import com.cyritra.shared.rest.SyncDetailsMap;

import java.util.List;

/**
 * Every method here returns its result directly instead of reporting through a receiver.
 */
public interface RemoteCategoryDataProvider {
    public List<Category> getCategories(String parentID, Context ctx);

    public SyncDetailsMap syncDetails(SyncDetailsMap syncDetails, Context ctx);

    public List<Category> sync(List<Category> categories, Context ctx);

    /**
     * Returns one page of Packs for a single category in the given sort order.
     */
    public List<Pack> getSortList(String categoryID, String sort, int page, Context ctx);
}
