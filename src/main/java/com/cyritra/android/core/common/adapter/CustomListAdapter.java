/*
 * Holds AdapterCompatible items for an Android list and hands each row's item and position to a
 * ListItemViewGenerator, which is given the adapter at construction. Items come in through
 * setItems or addItems and are ordered by the comparator when one is set. getView reads the stored
 * list by position.
 */
package com.cyritra.android.core.common.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.cyritra.android.core.common.viewgenerator.ListItemViewGenerator;
import com.cyritra.common.data.entity.AdapterCompatible;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class CustomListAdapter<T extends AdapterCompatible> extends BaseAdapter
{
	protected List<T> listItems = new ArrayList<T>();
	protected ListItemViewGenerator<T> viewGenerator;
	protected Comparator<T> comparator;

	public CustomListAdapter(final ListItemViewGenerator<T> viewGenerator)
    {
		this.viewGenerator = viewGenerator;

		// The field is set before this check, but a null generator still ends construction with an
		// exception, so every constructed adapter holds a generator.
		if (viewGenerator == null)
        {
			throw new IllegalArgumentException("Must provide a View Generator to use ListAdapter.");
		}

		viewGenerator.setAdapter(this);
	}

	public CustomListAdapter(final ListItemViewGenerator<T> viewGenerator, Comparator<T> comparator)
    {
		this(viewGenerator);
		this.comparator = comparator;
	}

	/**
	 * Only later setItems and addItems calls use the new comparator; items already held keep their
	 * order.
	 */
	public void setComparator(final Comparator<T> comparator)
    {
		this.comparator = comparator;
	}

	/**
	 * Copies the given list, so later adds or removes on the caller's list don't reach the
	 * adapter; a null argument leaves the adapter empty.
	 */
	public void setItems(final List<T> listItemsToSet)
    {
		listItems.clear();
		if (null != listItemsToSet)
        {
			listItems.addAll(listItemsToSet);

			if (comparator != null)
            {
				Collections.sort(listItems, comparator);
			}
		}
	}

	/**
	 * The batch is sorted in place, which reorders the caller's list, and is then appended. The
	 * whole list is therefore ordered only within each batch: [3, 1] followed by [2] gives [1, 3,
	 * 2].
	 */
	public void addItems(List<T> items)
    {
		if (comparator != null)
        {
			Collections.sort(items, comparator);
		}

		listItems.addAll(items);
	}

	public void setItem(final int location, final T item)
    {
		listItems.set(location, item);
	}

	/**
	 * Removes only the first item whose ID equals itemID; with no match the list is unchanged.
	 */
	public void removeItem(final String itemID)
    {
		for (int i = 0; i < listItems.size(); i++)
        {
			if (getItem(i).getID().equals(itemID))
            {
				listItems.remove(i);
				break;
			}
		}
	}

    public void clear()
    {
        listItems.clear();
    }

	@Override
	public int getCount()
    {
		return listItems.size();
	}

	@Override
	public T getItem(final int position)
	{
		return listItems.get(position);
	}

	@Override
	public long getItemId(final int position)
    {
		// Every row reports -1; the string IDs are read through getItemID instead.
		return -1;
	}

	public String getItemID(final int position)
	{
		return listItems.get(position).getID();	
	}

	@Override
	public View getView(final int position, final View convertView, final ViewGroup parent)
	{
		final T item = listItems.get(position);
		
		final View listItem = viewGenerator
				.getView(position, convertView, item);

		return listItem;
	}
}
