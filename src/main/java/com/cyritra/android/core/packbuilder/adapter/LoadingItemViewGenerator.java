/*
 * Inflates the placeholder row shown while list items load, building a new view on each getView
 * call.
 */
package com.cyritra.android.core.packbuilder.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.cyritra.android.core.R;

public class LoadingItemViewGenerator {
	
	private LayoutInflater inflater;
	
	public LoadingItemViewGenerator(Context context) {
		// The inflater is fetched once from the context and used for every row.
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	
	public View getView(View convertView) {
        return inflater.inflate(R.layout.list_item_loading, null);
    }
}
