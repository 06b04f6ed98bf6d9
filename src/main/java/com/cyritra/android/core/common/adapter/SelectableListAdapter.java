/*
 * Lists AdapterCompatible items like the plain list adapter, but also remembers one selected
 * position and passes a selected flag to the SelectableViewGenerator for each row. Positions refer
 * to the list after sorting, so replacing the items clears the selection.
 */
package com.cyritra.android.core.common.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.cyritra.android.core.common.SelectableViewGenerator;
import com.cyritra.common.data.entity.AdapterCompatible;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class SelectableListAdapter<T extends AdapterCompatible> extends BaseAdapter
{
    /**
     * Marks that no row is selected; getSelectedItem returns null for it.
     */
    private static final int UNSELECTED = -1;

	private List<T> listItems = new ArrayList<T>();
	private SelectableViewGenerator<T> viewGenerator;
    private int selectedPosition = UNSELECTED;
    private Comparator<T> comparator;

	public SelectableListAdapter(final SelectableViewGenerator<T> viewGenerator)
    {
		this.viewGenerator = viewGenerator;

		if (viewGenerator == null)
        {
			throw new IllegalArgumentException("Must provide a SingleViewGenerator to use SelectableListAdapter.");
		}

		viewGenerator.setAdapter(this);
	}

    public SelectableListAdapter(SelectableViewGenerator<T> selectableViewGenerator, Comparator<T> comparator)
    {
        this(selectableViewGenerator);
        this.comparator = comparator;
    }

    /**
     * The selection is cleared first because the old position may point at a different item
     * afterwards. A null list is not accepted here, since addAll throws on null.
     */
    public void setItems(final List<T> listItems)
    {
        clearSelected();

        this.listItems.clear();
        this.listItems.addAll(listItems);

		if (comparator != null)
        {
			Collections.sort(this.listItems, comparator);
		}
	}

    public void clearSelected()
    {
        selectedPosition = UNSELECTED;
    }

    /**
     * No range check is made, so a position outside the list makes getSelectedItem throw. The
     * notify call redraws the rows so both the old and the new selected rows update.
     */
    public void setSelectedPosition(int position)
    {
        selectedPosition = position;
        notifyDataSetChanged();
    }

    protected int getSelectedPosition()
    {
        return selectedPosition;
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

    public T getSelectedItem()
    {
        return selectedPosition == UNSELECTED ? null : getItem(selectedPosition);
    }

	@Override
	public long getItemId(final int position)
    {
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

        // Only the row at selectedPosition gets true; UNSELECTED matches no position.
        final boolean selected = position == getSelectedPosition();
		
		final View listItem = viewGenerator.getView(position, convertView, item, selected);

		return listItem;
	}
}
