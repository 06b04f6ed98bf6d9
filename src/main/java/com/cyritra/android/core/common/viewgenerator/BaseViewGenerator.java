/*
 * Holds what every view generator shares: the owning activity, a LayoutInflater taken from it, and
 * an adapter that may be set later. The constructor hands the generator to the activity's inject
 * method before it fetches the inflater.
 */
package com.cyritra.android.core.common.viewgenerator;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;

import com.cyritra.android.core.common.activity.MGPActivityBase;

/**
 * Base View Generator class for MGP.
 */
public abstract class BaseViewGenerator<T> {

    protected BaseAdapter adapter;
    protected final MGPActivityBase context;
    protected final LayoutInflater inflater;

    /**
     * Constructor.
     * @param context
     */
    public BaseViewGenerator(MGPActivityBase context) {
        this.context = context;
        context.inject(this);
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public void setAdapter(final BaseAdapter adapter) {
        this.adapter = adapter;
    }

}
