package com.cyritra.android.core.common;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.BaseAdapter;

/**
 * Generates views for objects of type T.
 *
 * @param <T> Type of the items
 */
public abstract class SelectableViewGenerator<T> {
	
	protected final Context context;
    protected final LayoutInflater inflator;
    
    /**
     * Null until setAdapter is called.
     */
    protected BaseAdapter adapter;

    public SelectableViewGenerator(Context context) {
        this.context = context;
        // The inflater is fetched once from the context given to the constructor.
        inflator = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }
    
    /**
     * @param adapter Adapter used to populate this view.
     */
    public void setAdapter(BaseAdapter adapter) {
    	// Subclasses can use the adapter to notify or query the list they render into.
    	this.adapter = adapter;
    }    
    
    /**
     * Get a view for the given item.
     */
    public abstract View getView(int position, View parent, T item, boolean selected);
}
