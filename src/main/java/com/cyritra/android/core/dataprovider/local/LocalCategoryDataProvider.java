/*
 * Contract for local Category storage. Lookup, batch upsert and delete report through a
 * DataReceiver callback, while getAllCategories returns its list directly to the caller.
 */
package com.cyritra.android.core.dataprovider.local;

import android.content.Context;

import com.cyritra.android.core.dataprovider.DataReceiver;
import com.cyritra.android.core.dataprovider.entities.Category;

import java.util.List;

public interface LocalCategoryDataProvider {

    void getCategory(Context context, String categoryID, DataReceiver<Category> receiver);

    void updateCategories(Context context, List<Category> categories, DataReceiver<List<Category>> receiver);

    void deleteCategory(Context context, String categoryID, DataReceiver<Void> receiver);

    List<Category> getAllCategories(Context context);
}
