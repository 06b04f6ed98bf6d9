package com.cyritra.android.core.common.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.cyritra.android.core.common.viewgenerator.ListItemViewGenerator;
import com.cyritra.android.core.packbuilder.adapter.LoadingItemViewGenerator;
import com.cyritra.common.data.entity.AdapterCompatible;

import java.util.ArrayList;
import java.util.List;

/**
 * Items are held per page, and the list shows the current page: getCount, getView, getItem and
 * getItemID all address currentPage, with a loading row below its items until the end of the list.
 */
public class PagedListAdapter<T extends AdapterCompatible> extends BaseAdapter
{
    protected List<List<T>> pages = new ArrayList<List<T>>();
	protected ListItemViewGenerator<T> viewGenerator;
    protected LoadingItemViewGenerator loadingViewGenerator;
    private int currentPage;
	protected boolean endOfList;

	public PagedListAdapter(final ListItemViewGenerator<T> viewGenerator, LoadingItemViewGenerator loadingViewGenerator)
    {
		this.viewGenerator = viewGenerator;
        this.loadingViewGenerator = loadingViewGenerator;

		if (viewGenerator == null)
        {
			throw new IllegalArgumentException("Must provide a SingleViewGenerator to use ListAdapter.");
		}

		viewGenerator.setAdapter(this);
	}

    public boolean isEndOfList()
    {
        return endOfList;
    }

    public void setEndOfList(boolean endOfList)
    {
        this.endOfList = endOfList;
    }

    public int getCurrentPage() {
        return currentPage;
    }

    public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
    }

    public void setPageItems(int page, final List<T> items) {
        // Empty slots are added up to the page, since List.set only replaces an existing slot.
        while (pages.size() <= page)
        {
            pages.add(null);
        }
        pages.set(page, items);
    }

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
    {
		final View displayView;
        final List<T> pageItems = pages.get(currentPage);

        // A null page yields a null view, item and ID.
        if (pageItems == null)
        {
            displayView = null;
        }
        else if (!endOfList && position == pageItems.size())
        {
            displayView = loadingViewGenerator.getView(convertView);
        }
        else
        {
            final T item = pageItems.get(position);
            displayView = viewGenerator.getView(position, convertView, item);
        }

		return displayView;
	}

	@Override
	public int getCount()
    {
        final List<T> pageItems = currentPage < pages.size() ? pages.get(currentPage) : null;

        // The current page's items, and the loading row below them until the end of the list.
        return pageItems == null ? 0 : pageItems.size() + (endOfList ? 0 : 1);
	}

	@Override
	public Object getItem(final int position)
	{
        final List<T> pageItems = pages.get(currentPage);
        return pageItems == null ? null : pageItems.get(position);
	}

	@Override
	public long getItemId(final int position)
    {
		// No numeric IDs; use getItemID for the string ID.
		return -1;
	}

	public String getItemID(final int position)
	{
        final List<T> pageItems = pages.get(currentPage);
        final String itemId;

        if (pageItems == null)
        {
            itemId = null;
        }
        else
        {
            final T pageItem = pageItems.get(position);
            itemId = pageItem.getID();
        }

        return itemId;
	}

}
