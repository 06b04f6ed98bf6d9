/*
 * Fills the add/edit category form from a Category: the name field, the parent's name, and a
 * remove-parent control that is shown only when a parent exists. The form's widgets are looked up
 * on the first updateView and then kept in a holder. getName and getParentName read from that
 * holder, so updateView must have run before either getter is called.
 */
package com.cyritra.android.core.category.adapter;

import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.cyritra.android.core.R;
import com.cyritra.android.core.common.activity.MGPActivityBase;
import com.cyritra.android.core.common.viewgenerator.SingleViewGenerator;
import com.cyritra.android.core.dataprovider.entities.Category;

/**
 * View generator for displaying a Category's data in edit mode.
 */
public class CategoryEditViewGenerator extends SingleViewGenerator<Category> {
    private static final String TAG = CategoryEditViewGenerator.class.getSimpleName();

    /**
     * Created lazily in updateView and null until the first call.
     */
    private ViewHolder holder;

    private static final class ViewHolder {
        EditText name;
        TextView parentName;
        View removeParent;
    }

    public CategoryEditViewGenerator(MGPActivityBase context) {
        super(context, R.layout.category_addeditcategory);
    }

    public TextView getParentName() {
        return holder.parentName;
    }

    public EditText getName() {
        return holder.name;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void updateView(Category item) {
        if (holder == null) {
            // View components, retrieved only once.
            holder = new ViewHolder();
            // Lookups go through getView(), the view the base class provides for the
            // category_addeditcategory layout.
            holder.name = (EditText) getView().findViewById(R.id.nameEdit);
            holder.parentName = (TextView) getView().findViewById(R.id.parentCategory);
            holder.removeParent = getView().findViewById(R.id.removeParent);
        }

        // A null Category clears both texts and hides the remove control, leaving an empty form.
        if (item != null) {
            Log.d(TAG, "Populating fields with Category [" + item.getID() + "]");
            holder.name.setText(item.getName());
            // The parent's name comes from the parent entity held on the item, not from a separate
            // lookup.
            if (item.getParent() != null) {
                // Show remove icon and parent name.
                holder.parentName.setText(item.getParent().getName());
                holder.removeParent.setVisibility(View.VISIBLE);
            } else {
                // No parent category.
                holder.parentName.setText("");
                holder.removeParent.setVisibility(View.GONE);
            }
        } else {
            Log.w(TAG, "Category is null, clearing fields.");
            holder.name.setText("");
            holder.parentName.setText("");
            holder.removeParent.setVisibility(View.GONE);
        }
    }

}
