/*
 * A Tree of Category values under String keys, constructed with ROOT.
 */
package com.cyritra.android.core.category;

import com.cyritra.android.core.common.Tree;
import com.cyritra.android.core.dataprovider.entities.Category;

public class CategoryTree extends Tree<String, Category> {
	
	public CategoryTree() {
		super("ROOT");
	}
	
}
