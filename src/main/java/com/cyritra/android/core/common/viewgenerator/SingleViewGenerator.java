/*
 * Generator for one view inflated from a fixed layout. createView inflates a fresh view and keeps
 * it, replacing any earlier one, and getView returns the kept view, which is null until createView
 * has run. Subclasses fill the view from an item in updateView.
 */
package com.cyritra.android.core.common.viewgenerator;

import android.view.View;

import com.cyritra.android.core.common.activity.MGPActivityBase;

/**
 * Base View Generator class for MGP.
 */
public abstract class SingleViewGenerator<T> extends BaseViewGenerator<T> {

    private int layoutID;
    private View view;

    /**
     * Constructor.
     *
     * @param context
     * @param layoutID
     */
    public SingleViewGenerator(MGPActivityBase context, int layoutID) {
        super(context);
        this.layoutID = layoutID;
    }

    public final View createView() {
        this.view = inflater.inflate(layoutID, null);
        return this.view;
    }
    public final View getView() {
        return this.view;
    }

    public abstract void updateView(T item);


}
