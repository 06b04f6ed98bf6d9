package com.cyritra.android.core.common.viewgenerator;

import android.view.View;

import com.cyritra.android.core.common.activity.MGPActivityBase;

/**
 * A Base View Generator class to be used by clients interested in implementing a View Generator
 * that fills in columns within a row of a list.
 */
public abstract class ListItemViewGenerator<T> extends BaseViewGenerator<T> {

    public ListItemViewGenerator(final MGPActivityBase context) {
        super(context);
    }

    /**
     * convertView follows the adapter convention: a recycled row to reuse, or null when there is
     * none.
     */
    public abstract View getView(final int position, final View convertView, final T item);

}
