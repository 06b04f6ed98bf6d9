/*
 * Adds an end-of-list flag to the list adapter. Until setEndOfList(true) is called, the last
 * stored position is drawn by the LoadingItemViewGenerator instead of by the item generator. clear
 * resets the flag along with the items.
 */
package com.cyritra.android.core.common.adapter;

import android.view.View;
import android.view.ViewGroup;

import com.cyritra.android.core.common.viewgenerator.ListItemViewGenerator;
import com.cyritra.android.core.packbuilder.adapter.LoadingItemViewGenerator;
import com.cyritra.common.data.entity.AdapterCompatible;

public class InfiniteListAdapter<Type extends AdapterCompatible> extends CustomListAdapter<Type>
{
    protected LoadingItemViewGenerator loadingViewGenerator;

    protected boolean endOfList;

    public InfiniteListAdapter(final ListItemViewGenerator<Type> viewGenerator, LoadingItemViewGenerator loadingViewGenerator)
    {
        super(viewGenerator);
        this.loadingViewGenerator = loadingViewGenerator;
    }

    public boolean isEndOfList()
    {
        return endOfList;
    }

    public void setEndOfList(boolean endOfList)
    {
        this.endOfList = endOfList;
    }

    @Override
	public View getView(int position, View convertView, ViewGroup parent)
    {
		final View displayView;

        // With items [a, b, c] and endOfList false, position 2 gets the loading view and c's view
        // is not built. An empty list never matches, because size()-1 is -1.
        if (!endOfList && position == listItems.size()-1)
        {
            displayView = loadingViewGenerator.getView(convertView);
        }
        else
        {
            final Type item = listItems.get(position);
            displayView = viewGenerator.getView(position, convertView, item);
        }

		return displayView;
	}

    @Override
    public void clear()
    {
        super.clear();
        endOfList = false;
    }
}
