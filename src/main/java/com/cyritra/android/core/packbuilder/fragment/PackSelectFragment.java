/*
 * Shows a list of packs, either the user's own packs or a category's packs ranked by thumbs, and
 * reports the chosen pack to a Listener. onCreateView builds the adapter that every later step
 * relies on, and onStart reloads the list through fetchPacks, whose background fetcher passes its
 * results to setPacks. The options menu starts pack creation or category selection for a result.
 * onActivityResult then either fetches the new pack and selects it, or stores the new category,
 * clears the selection and refetches. Long-pressing a pack the user may edit offers edit and
 * delete, and delete asks for confirmation first.
 */
package com.cyritra.android.core.packbuilder.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuInflater;
import com.actionbarsherlock.view.MenuItem;
import com.cyritra.android.core.R;
import com.cyritra.android.core.auth.PackPermissionsChecker;
import com.cyritra.android.core.category.activity.SelectCategoryActivity;
import com.cyritra.android.core.common.adapter.CustomListAdapter;
import com.cyritra.android.core.common.fragment.ListFragmentBase;
import com.cyritra.android.core.dataprovider.DataReceiver;
import com.cyritra.android.core.dataprovider.async.AsyncMyPacksFetcher;
import com.cyritra.android.core.dataprovider.async.AsyncPackFetcher;
import com.cyritra.android.core.dataprovider.entities.Pack;
import com.cyritra.android.core.dataprovider.local.async.AsyncPackDeleter;
import com.cyritra.android.core.dataprovider.remote.async.AsyncRemotePackSortListFetcher;
import com.cyritra.android.core.packbuilder.activity.AddEditPackActivity;
import com.cyritra.android.core.packbuilder.adapter.PackViewGenerator;

import java.util.List;

public class PackSelectFragment extends ListFragmentBase 
	implements AdapterView.OnItemClickListener {
	
	private static final String TAG = PackSelectFragment.class.getSimpleName();
	
	/**
	 * Created in onCreateView, so every method that touches it needs the view to exist first.
	 */
	private CustomListAdapter<Pack> adapter;
	/**
	 * Called without a null check from item clicks, new-category selection and the add result, so
	 * it must be set before any of these happen.
	 */
	private Listener listener;
	
	/**
	 * Compared with equals in fetchPacks, so a change made with setMode takes effect at the next
	 * fetch, for example the next onStart.
	 */
	private String mode = MODE_MINE; // Or MODE_BROWSE
	public static final String MODE_MINE = "MODE_MINE";
	public static final String MODE_BROWSE = "MODE_BROWSE";
	
	/**
	 * Stays null until a category is picked; only the browse fetch sends it, and mine mode ignores
	 * it.
	 */
	private String categoryID = null;
	
	public void setListener(Listener l){
		listener = l;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.d(TAG, "onCreate");
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState){
		Log.d(TAG, "onCreateView");
		View view = super.onCreateView(inflater, container, savedInstanceState);
		
		// Initialize adapter
		adapter = new CustomListAdapter<Pack>(new PackViewGenerator(getMGPActivity()), Pack.getNameComparator());
		setListAdapter(adapter);
		getListView().setOnItemClickListener(this);
		// Makes a long press on a row call onCreateContextMenu with an AdapterContextMenuInfo for
		// that row.
		registerForContextMenu(getListView());
		
		return view;
	}
	
	@Override	
	public void onStart(){
		super.onStart();
		// Refetching on every start also shows changes made in the add or edit screens once the
		// user returns.
		fetchPacks();
	}
	
	public void setMode(String mode){
		this.mode = mode;
		Log.d(TAG, "New mode [" + mode + "]");
	}
	
	/**
	 * Fetch packs and load them into adapter
	 * 
	 * Runs in background. Should not be allowed if isAdded() == false. 
	 */
	public void fetchPacks(){
		// The fetchers need the hosting activity's context, so nothing is fetched while the
		// fragment is detached.
		if(isAdded()){
			setLoading(true);
			if(mode.equals(MODE_MINE)){
				// The comparator is set before the fetch so that setPacks orders the new results
				// by name.
				adapter.setComparator(Pack.getNameComparator());
				// My Packs
				new AsyncMyPacksFetcher(getMGPActivity().getMGPContext(),
				new DataReceiver<List<Pack>>(){
					@Override
					public void onSuccess(List<Pack> result) {
						setPacks(result);	
						setLoading(false);
					}
					@Override
					public void onFailure(String msg) {
						// On failure only the spinner is cleared, and the previously shown packs
						// stay in the list.
						setLoading(false);
					}
				}).execute();
			}else if(mode.equals(MODE_BROWSE)){
				// Browse results are ordered by thumbs, matching the sort key sent to the remote
				// fetcher.
				adapter.setComparator(Pack.getThumbsComparator());
				// Fetch packs sorted by thumbs			
				new AsyncRemotePackSortListFetcher(
						categoryID,
						"THUMBS",
						getMGPActivity().getMGPContext(),
						new DataReceiver<List<Pack>>(){
							@Override
							public void onSuccess(List<Pack> result) {
								setPacks(result);
								setLoading(false);
							}
							@Override
							public void onFailure(String msg) {
								setLoading(false);
							}
				}).execute(1);
			}
		}
		
	}
	
	/**
	 * Clearing first makes the fetched list replace the old contents instead of adding to them;
	 * the notify call redraws the rows.
	 */
	protected void setPacks(List<Pack> packs){
		adapter.clear();
		adapter.setItems(packs);
		adapter.notifyDataSetChanged();
	}
	
	/* Override super's method */
	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater){
		inflater.inflate(R.menu.pb_packactions, menu);
	}
	
	
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item){
		boolean handledEvent = true;
		if(item.getItemId() == R.id.add){
			onClickAdd();
		}else if(item.getItemId() == R.id.changeCategory){
			onChangeCategory();
		}else{
			// Items this fragment does not own go to the superclass, which decides whether they
			// were handled.
			handledEvent = super.onOptionsItemSelected(item);
		}
		return handledEvent;
	}
	
	
	/* Handle clicks on list items */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		
		Pack p = adapter.getItem(position);
		
		listener.onSelectPack(p);
	}
	
    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
		super.onCreateContextMenu(menu, v, menuInfo);
		// This cast holds because the menu was registered on the ListView, whose rows supply
		// AdapterContextMenuInfo.
		AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) menuInfo;
		Pack p = adapter.getItem(info.position);
    	// Packs the user cannot edit get no items, so their long press shows nothing.
    	if(PackPermissionsChecker.canEdit(getApp().getUserID(), p)){
    		// Add pack menu items
	        android.view.MenuInflater inflater = getActivity().getMenuInflater();
	        inflater.inflate(R.menu.pb_packmenu, menu);
	        android.view.MenuItem syncItem = menu.findItem(R.id.syncPackMenuItem);
	        // The sync choice is shown only to admins.
	        syncItem.setVisible(getApp().isAdmin());
    	}
    }
    
    @Override
    public boolean onContextItemSelected(android.view.MenuItem item){
    	boolean handled = true;
    	android.widget.AdapterView.AdapterContextMenuInfo info = (android.widget.AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
    	// In two-pane mode the item list's menu choices pass through here too, so the pack is looked
    	// up only for this list's own choices.
    	if(item.getItemId() == R.id.editPackMenuItem){
    		onClickEdit(adapter.getItem(info.position));
	    }else if(item.getItemId() == R.id.deletePackMenuItem){
	    	onClickDelete(adapter.getItem(info.position));
	    }else if(item.getItemId() != R.id.syncPackMenuItem){
	    	// The sync item is consumed without further action
    		handled = super.onContextItemSelected(item);
    	}
    	return handled;
    }
    
    /**
     * Load Category selector
     */
	public void onChangeCategory() {
		Intent intent  = new Intent(getMGPActivity(), SelectCategoryActivity.class);
		// Public request code, so other code can match this result.
		startActivityForResult(intent, REQUEST_CHANGE_CATEGORY);
	}

	public void onClickAdd(){
		Intent intent = new Intent(getActivity(), AddEditPackActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_ACTIVITY_SINGLE_TOP);
		// Sends a null packID, where onClickEdit sends the pack's ID.
		intent.putExtra("packID", (Long)null);
		startActivityForResult(intent, REQUEST_ADD_PACK);
	}
	
	/**
	 * The two request codes tell onActivityResult which screen returned.
	 */
	private static final int REQUEST_ADD_PACK = 2;
	public static final int REQUEST_CHANGE_CATEGORY = 1;
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data){
		super.onActivityResult(requestCode, resultCode, data);
		switch(requestCode){
		case REQUEST_ADD_PACK: {
			if(resultCode == Activity.RESULT_OK){
				// The created pack's ID comes back as the "packID" extra and is fetched so that
				// the full pack can be handed to the listener.
				String newPackID = data.getExtras().getString("packID");
				// No onFailure is overridden here, so a failed fetch is handled by DataReceiver's
				// own behaviour.
				new AsyncPackFetcher(getMGPActivity().getMGPContext(), new DataReceiver<Pack>(){
					@Override
					public void onSuccess(Pack pack) {
						listener.onSelectPack(pack);
					}
				}
				).execute(newPackID);
			}
		} break;
		case REQUEST_CHANGE_CATEGORY: {
			if(resultCode == Activity.RESULT_OK){
				String id = data.getStringExtra("selectedID");
				Log.d(TAG, "Result from selecting new Category: [" + id + "]");
				onNewCategorySelected(id);
			}
		} break;
		}
		
	}
	
	private void onNewCategorySelected(String id){
		
		Log.d(TAG, "New Category [" + id + "] selected.");
		// categoryID is set before fetchPacks so that the browse fetch uses the new category, and
		// the null selection clears any pack chosen from the old list.
		categoryID = id;
		listener.onSelectPack(null);
		fetchPacks();
	}

	public void onClickEdit(Pack p){
		// A null pack is ignored.
		if(p != null){
			Intent intent = new Intent(getActivity(), AddEditPackActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_ACTIVITY_SINGLE_TOP);
			intent.putExtra("packID", p.getID());
			// Not started for a result; the list is refreshed by onStart when the user returns.
			startActivity(intent);
		}
	}
	
	
	public void onClickDelete(final Pack pack){
		
		DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
		    @Override
		    public void onClick(DialogInterface dialog, int which) {
		        switch (which){
		        case DialogInterface.BUTTON_POSITIVE:
		        	dialog.dismiss();
		        	// Remove from the list, then delete the pack
		        	adapter.removeItem(pack.getID());
		        	adapter.notifyDataSetChanged();
		        	new AsyncPackDeleter(getMGPActivity().getMGPContext(), new DataReceiver<Void>(){
		        	}).execute(pack.getID());
		        	break;

		        case DialogInterface.BUTTON_NEGATIVE:
		            //No button clicked
		        	dialog.dismiss();
		        	break;
		        }
		    }
		};

		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		// The prompt names the pack, for example "Delete Tent?", and both buttons share one
		// listener that switches on which button was pressed.
		builder.setMessage("Delete " + pack.getName() + "?").setPositiveButton("Yes", dialogClickListener)
		    .setNegativeButton("No", dialogClickListener).show();
	}
	
	/**
	 * onSelectPack receives a real pack on a click or after an add, and null when the category
	 * changes.
	 */
	public interface Listener {
		public void onSelectPack(Pack p);
	}
}
