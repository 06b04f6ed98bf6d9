/*
 * Shows a pack's items as a tree that the user can browse and check off. onCreate reads the pack
 * ID and mode from the intent. fetch then loads the pack, and only once it has arrived does
 * fetchPackItems load the items, asking for containers only in MODE_SELECT_CONTAINER. finishSetup
 * then puts the pack name in the action bar. The view generator built in createViewGenerator
 * reports check clicks; each click marks the item pending, saves the change in the background and
 * clears the mark on either result, and rows with children get a count and a button that moves
 * down the tree.
 */
package com.cyritra.android.core.packbuilder.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.cyritra.android.core.Util;
import com.cyritra.android.core.common.activity.TreeSelectActivity;
import com.cyritra.android.core.dataprovider.DataReceiver;
import com.cyritra.android.core.dataprovider.async.AsyncPackFetcher;
import com.cyritra.android.core.dataprovider.async.AsyncPackPackItemFetcher;
import com.cyritra.android.core.dataprovider.entities.Pack;
import com.cyritra.android.core.dataprovider.entities.PackItem;
import com.cyritra.android.core.dataprovider.local.async.ItemCheckAsyncTask;
import com.cyritra.android.core.packbuilder.adapter.PackItemTreeViewGenerator;

import java.util.Comparator;
import java.util.List;

public class PackItemSelectActivity extends TreeSelectActivity<PackItem, PackItemTreeViewGenerator> {

    public static final String TAG = PackItemSelectActivity.class.getName();

    /**
     * Intent extra key for the mode; only MODE_SELECT_CONTAINER is tested, so any other value
     * lists items the same way as MODE_SELECT.
     */
    public static final String MODE = "MODE";
    public static final String MODE_SELECT = "MODE_SELECT";
    public static final String MODE_SELECT_CONTAINER = "MODE_SELECT_CONTAINER";

    /**
     * onCreate resets this to MODE_SELECT when the extra is absent, so fetchPackItems can call
     * equals on it without a null check.
     */
    private String mode = MODE_SELECT;
    private String packID;
    /**
     * Set only by a successful fetch and read by finishSetup, which runs after it is set.
     */
    private Pack pack;
    
    @Override
    protected Comparator<PackItem> getComparator() {
    	return PackItem.getNameComparator();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        packID = getIntent().getStringExtra("packID");
        // Without a pack ID nothing can be fetched, so the activity closes and fetch is never
        // started.
        if (packID == null) {
            Log.e(TAG, "Pack ID is null in onCreate");
            finish();
        } else {
            Log.d(TAG, "Pack ID is [" + packID + "]");
            mode = getIntent().getStringExtra(MODE);
            if(mode == null) {
            	mode = MODE_SELECT;
            }
            fetch();
        }
    }

    protected String getPackID() {
        return packID;
    }

    @Override
    protected final void fetch() {
    	setLoading(true);
    	new AsyncPackFetcher(getMGPContext(), new DataReceiver<Pack>() {
    		
    		@Override
    		public void onSuccess(Pack resultPack) {
    			// A null pack counts as an error and closes the activity, so pack is never null
    			// once items are fetched.
    			if (resultPack == null) {
    				Log.e(TAG, "Pack is null.");
    				finish();
    				return;
    			}
    			pack = resultPack;
    			setLoading(true);
    			// Items are fetched only after the pack is stored, which keeps finishSetup from
    			// reading a null pack.
    			fetchPackItems();
    		}
    		
    		@Override
    		public void onFailure(String message) {
    			super.onFailure(message);
    			finish();
    		}
    		
    	}).execute(packID);
    }

    protected void fetchPackItems() {
    	// True only in MODE_SELECT_CONTAINER; the fetcher gets the flag and decides which items to
    	// return.
    	boolean containersOnly = mode.equals(MODE_SELECT_CONTAINER);
        new AsyncPackPackItemFetcher(containersOnly, getMGPContext(), new DataReceiver<List<PackItem>>() {

			@Override
			public void onSuccess(List<PackItem> packItems) {
		        Log.d(TAG, "Setting a list of [" + packItems.size() + "] packs items");
		        // setItems hands the list to the tree base class before finishSetup ends the
		        // loading state.
		        setItems(packItems);
		        finishSetup();
			}

			@Override
			public void onFailure(String message) {
				setLoading(false);
	            Toast.makeText(mContext, "Failed to fetch Pack Items, the Pack may have been deleted.", Toast.LENGTH_LONG).show();
	            finish();
			}
        }).execute(packID);
    }
    
    @Override
    protected PackItemTreeViewGenerator createViewGenerator() {
		return new PackItemTreeViewGenerator(mContext, new PackItemTreeViewGenerator.Listener() {

			@Override
			public void onClickChecked(int position, final PackItem packItem, final boolean isChecked) {
				
				// Mark this item as pending so it shows up on the list.
				getViewGenerator().checkChangePending(packItem.getID(), true);
				// Redraw now so the pending mark shows before the background save begins.
				getAdapter().notifyDataSetChanged();
				
				// Writes the item's new checked state in the background; isChecked tells the task
				// which state to store.
				new ItemCheckAsyncTask(getMGPContext(), new DataReceiver<Void>() {
					
					@Override
					public void onSuccess(Void arg) {
						getViewGenerator().checkChangePending(packItem.getID(), false);
						
						getAdapter().notifyDataSetChanged();
					}
					
					@Override
					public void onFailure(String message) {
						// Failure clears the pending mark just as success does, so the row does
						// not stay marked as pending.
						getViewGenerator().checkChangePending(packItem.getID(), false);
						getAdapter().notifyDataSetChanged();
					}
				}, isChecked).execute(packItem);
			}
		}, new PackItemTreeViewGenerator.ViewConfigurator() {

			@Override
			public void setupView(PackItemTreeViewGenerator.ViewHolder holder, View view, final PackItem item) {
		        // Both branches set the count text and both visibilities, so a holder that earlier
		        // showed another item's children keeps no stale count or button.
		        if (hasChildren(item.getID())) {
		            Log.d(TAG, "PackItem [" + item.getID() + "] has children, showing button.");
		            holder.showChildren.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
				            // Moves the tree one level down to this item's children.
				            navigateDown(item.getID());
						}
					});
		            holder.childrenCount.setText(String.valueOf(getChildrenCount(item.getID())));
		            holder.childrenCount.setVisibility(Util.getVisible(true));
		            holder.showChildren.setVisibility(Util.getVisible(true));
		    	} else {
		            Log.d(TAG, "PackItem [" + item.getID() + "] has no children.");
		            holder.childrenCount.setText("");
		            holder.childrenCount.setVisibility(Util.getVisible(false));
		            holder.showChildren.setVisibility(Util.getVisible(false));
		        }
			}
		});
	}

    /**
     * Reads pack, so it must run only after fetch has succeeded; it ends the loading state begun
     * in fetch.
     */
    public void finishSetup() {
        actionBar.setTitle(pack.getName());
        setLoading(false);
    }
}
