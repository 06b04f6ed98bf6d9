/*
 * Builds one list row per category showing its name, then passes the row to an optional
 * ViewConfigurator for anything the caller decides, such as the children count and button. Rows
 * are reused through the view tag. A recycled view carries its ViewHolder, so its child views are
 * not looked up again.
 */
package com.cyritra.android.core.category.adapter;

import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyritra.android.core.R;
import com.cyritra.android.core.common.activity.MGPActivityBase;
import com.cyritra.android.core.common.viewgenerator.ListItemViewGenerator;
import com.cyritra.android.core.dataprovider.entities.Category;

/**
 * Generates a view for each category.
 */
public class CategoryTreeItemViewGenerator extends ListItemViewGenerator<Category> {
    public static final String TAG = CategoryTreeItemViewGenerator.class.getSimpleName();

    /**
     * An inner, non-static class, so each holder belongs to a generator instance; its fields are
     * public so a ViewConfigurator can change them.
     */
    public class ViewHolder {
        public TextView name;
        public TextView childrenCount;
        public ImageView showChildren;
    }

    /**
     * Configures the view base on the Category data.
     */
    public static interface ViewConfigurator {
        /**
         * Configures a ViewHolder for a given data item.
         */
        public void setupView(ViewHolder holder, View view, Category item);
    }

    /**
     * May be null, in which case rows show only the name.
     */
    private ViewConfigurator viewConfigurator;

    public CategoryTreeItemViewGenerator(MGPActivityBase context, ViewConfigurator viewConfigurator) {
        super(context);
        this.viewConfigurator = viewConfigurator;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public View getView(int position, View convertView, Category category) {
        Log.d(TAG, "Generating view for Category [" + category.getID() + "]");
        
        View view = null;
        ViewHolder holder = null;

        // A recycled view is reused only when it carries a tag, which is read back as a
        // ViewHolder. A view with no tag is replaced by a new inflation.
        if (convertView != null && convertView.getTag() != null) {
            view = convertView;
            holder = (ViewHolder) view.getTag();
        } else {
            // Inflated with a null parent, so the layout root gets no layout parameters from a
            // parent.
            view = inflater.inflate(R.layout.pb_packcategoryselector, null);
            holder = new ViewHolder();
            holder.name = (TextView) view.findViewById(R.id.packCategoryName);
            holder.childrenCount = (TextView) view.findViewById(R.id.childrenCount);
            holder.showChildren = (ImageView) view.findViewById(R.id.showChildren);
            view.setTag(holder);
        }

        // The name is set every time because a recycled row still shows the previous category.
        holder.name.setText(category.getName());

        // Configure the view.
        if (viewConfigurator != null) {
            viewConfigurator.setupView(holder, view, category);
        }

        return view;
    }
}
