/*
 * Shows all categories as a tree list that the user can walk down, sorted by name, and lets admins
 * add, edit and delete them. fetch loads every category asynchronously and hands the list to the
 * base class through setItems. The base class then asks createViewGenerator and getComparator how
 * to draw and order the rows. Add and edit open AddEditCategoryActivity for a result, and an OK
 * result from either triggers a fresh fetch. Delete instead removes the row from the adapter once
 * the background delete succeeds. The user's admin status, read from the application, decides
 * whether the new, edit and delete actions are visible.
 */
package com.cyritra.android.core.category.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.ContextMenu;
import android.view.View;
import android.widget.AdapterView;

import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuInflater;
import com.actionbarsherlock.view.MenuItem;
import com.cyritra.android.core.R;
import com.cyritra.android.core.Util;
import com.cyritra.android.core.category.adapter.CategoryTreeItemViewGenerator;
import com.cyritra.android.core.common.activity.TreeSelectActivity;
import com.cyritra.android.core.common.adapter.CustomListAdapter;
import com.cyritra.android.core.dataprovider.DataReceiver;
import com.cyritra.android.core.dataprovider.async.AsyncAllCategoriesFetcher;
import com.cyritra.android.core.dataprovider.entities.Category;
import com.cyritra.android.core.dataprovider.local.async.AsyncCategoryDeleter;

import java.util.Comparator;
import java.util.List;

/**
 * An Activity for selecting a Category.
 */
public class SelectCategoryActivity extends TreeSelectActivity<Category, CategoryTreeItemViewGenerator> {
    private static String TAG = SelectCategoryActivity.class.getSimpleName();

    /**
     * Set only in onPrepareOptionsMenu, where it is looked up again on each preparation.
     */
    private MenuItem newItem;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The list is requested as soon as the base class has set up the screen, on every creation
        // of the activity.
        fetch();
    }

    @Override
    protected void fetch() {
        // Loading is switched on before the request is made. On success setItems receives the
        // data. On failure only the loading state is cleared here and the shown items are not
        // touched.
        setLoading(true);

        AsyncAllCategoriesFetcher fetcher = new AsyncAllCategoriesFetcher(getMGPContext(), new DataReceiver<List<Category>>() {
            public void onSuccess(List<Category> data) {
                setItems(data);
            }

            public void onFailure(String reason) {
                setLoading(false);
            }
        });
        // The result arrives later through the receiver above, not as a return value of this call.
        fetcher.execute();
    }

    /** {@inheritDoc} */
    @Override
    protected CategoryTreeItemViewGenerator createViewGenerator() {
        // Rows are recycled, so both branches below set the count text and the visibility of both
        // views. Otherwise a reused row would keep the previous category's count or button.
        return new CategoryTreeItemViewGenerator(mContext, new CategoryTreeItemViewGenerator.ViewConfigurator() {
            @Override
            public void setupView(        CategoryTreeItemViewGenerator.ViewHolder holder, View view, final Category item) {
                if (hasChildren(item.getID())) {
                    Log.d(TAG, "Category [" + item.getID() + "] has children, showing button.");
                    holder.showChildren.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The item is final, so the listener keeps the ID of the category this
                            // row was configured for.
                            navigateDown(item.getID());
                        }
                    });
                    // The count comes from the base class, e.g. "3" for a category with three
                    // children.
                    holder.childrenCount.setText(String.valueOf(getChildrenCount(item.getID())));
                    holder.childrenCount.setVisibility(Util.getVisible(true));
                    holder.showChildren.setVisibility(Util.getVisible(true));
                } else {
                    Log.d(TAG, "Category [" + item.getID() + "] has no children.");
                    holder.childrenCount.setText("");
                    holder.childrenCount.setVisibility(Util.getVisible(false));
                    holder.showChildren.setVisibility(Util.getVisible(false));
                }
            }
        });
    }

    /** {@inheritDoc} */
    @Override
    protected Comparator<Category> getComparator() {
        return Category.getNameComparator();
    }

    /**
     * Menu creation
     */
    @Override
    public boolean onCreateOptionsMenu(com.actionbarsherlock.view.Menu menu) {
        com.actionbarsherlock.view.MenuInflater inflater = getSupportMenuInflater();
        // This menu uses the ActionBarSherlock inflater, while the context menu below uses the
        // platform inflater, because the two menus come from different libraries.
        inflater.inflate(R.menu.pb_categoryselectoptions, menu);
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Handle the option's menu preparation
     *
     * @param menu
     *            The menu containing the new category option
     */
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Visibility is set again on every preparation, so a change in admin status takes effect
        // the next time the menu is shown. Returning true keeps the menu displayed.
        newItem = menu.findItem(R.id.newCategory);
        newItem.setVisible(getApp().isAdmin());
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(com.actionbarsherlock.view.MenuItem item) {
        boolean handled = false;

        // Only the new-category item is handled here; every other item goes to the base class.
        if (item.getItemId() == R.id.newCategory) {
            onNewCategoryClicked();
            handled = true;
        } else {
            handled = super.onOptionsItemSelected(item);
        }

        return handled;
    }

    /**
     * Request code for the add screen; onActivityResult handles it the same way as
     * REQUEST_EDIT_CATEGORY.
     */
    private static final int NEW_CATEGORY_REQUEST_CODE = 1;

    /**
     * Process a new Category
     */
    private void onNewCategoryClicked() {
        Intent newIntent = new Intent(mContext, AddEditCategoryActivity.class);
        // The new category's parent is the level currently shown, from getRootID.
        newIntent.putExtra("categoryParentID", getRootID());
        startActivityForResult(newIntent, NEW_CATEGORY_REQUEST_CODE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Both add and edit lead to a full refetch, but only when the child screen returns
        // RESULT_OK. Other result codes and unknown request codes leave the list unchanged.
        switch (requestCode) {
        case NEW_CATEGORY_REQUEST_CODE:
        case REQUEST_EDIT_CATEGORY:
            if (resultCode == RESULT_OK) {
                // Refresh the contents
                fetch();
            }
            break;
        default:
            break;
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);

        android.view.MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.category_categorycontext, menu);

        android.view.MenuItem editItem = menu.findItem(R.id.editMenuItem);
        android.view.MenuItem deleteItem = menu.findItem(R.id.deleteMenuItem);

        // Edit and delete are always inflated but are visible only to admins.
        editItem.setVisible(getApp().isAdmin());
        deleteItem.setVisible(getApp().isAdmin());
    }

    /**
     * Handle click on a context menu item.
     */
    @Override
    public boolean onContextItemSelected(android.view.MenuItem menuItem) {
        boolean handled = true;

        // info.position is the row index in the adapter; the check below compares it against
        // getCount before the item is read.
        AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) menuItem.getMenuInfo();
        if (info == null) {
            Log.e(TAG, "Menu info null.");
        }
        CustomListAdapter<Category> adapter = getAdapter();
        if (adapter == null) {
            Log.e(TAG, "Adapter null.");
        }

        // If info or the adapter is null, or the position is out of range, nothing is dispatched
        // and handled stays true.
        if (info != null && adapter != null && info.position < adapter.getCount()) {
            Category category = adapter.getItem(info.position);
            if (category != null) {
                if (menuItem.getItemId() == R.id.editMenuItem) {
                    handled = true;
                    onClickEdit(category);
                } else if (menuItem.getItemId() == R.id.deleteMenuItem) {
                    handled = true;
                    onClickDelete(category);
                } else {
                    handled = super.onContextItemSelected(menuItem);
                }
            } else {
                // A null item at that position reports the event as not handled.
                handled = false;
            }
        }

        return handled;
    }

    /**
     * Request code for the edit screen, matched together with NEW_CATEGORY_REQUEST_CODE in
     * onActivityResult.
     */
    private static final int REQUEST_EDIT_CATEGORY = 3;

    /**
     * Handle a click on the Edit context menu item.
     * 
     * @param category
     *            The Category to edit
     */
    public void onClickEdit(Category category) {
        Intent editIntent = new Intent(mContext, AddEditCategoryActivity.class);
        // Edit passes both the category's own ID and the current level as its parent, while add
        // passes only the parent.
        editIntent.putExtra("categoryID", category.getID());
        editIntent.putExtra("categoryParentID", getRootID());
        startActivityForResult(editIntent, REQUEST_EDIT_CATEGORY);
    }

    /**
     * Handle a click on the Delete context menu item.
     * 
     * @param category
     *            The Category to delete
     */
    public void onClickDelete(final Category category) {
        // Deletion runs only after the user confirms; the negative button just closes the dialog.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(R.string.categoryDeletePrompt).setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                Log.d(TAG, "Confirmed deletion of Category [" + category.getID() + "].");
                // On success the row is removed from the adapter by ID and the list is redrawn
                // without a refetch.
                AsyncCategoryDeleter deleter = new AsyncCategoryDeleter(getMGPContext(), new DataReceiver<Void>() {

                    @Override
                    public void onSuccess(Void data) {
                        // Remove the row from the list
                        getAdapter().removeItem(category.getID());
                        getAdapter().notifyDataSetChanged();
                    }
                });
                deleter.execute(category.getID());
                // The dialog closes right after the delete starts, without waiting for its result.
                dialog.dismiss();
            }
        }).setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }).show();
    }
}
