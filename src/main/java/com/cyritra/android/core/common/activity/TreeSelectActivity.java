package com.cyritra.android.core.common.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.cyritra.android.core.R;
import com.cyritra.android.core.common.Tree;
import com.cyritra.android.core.common.adapter.CustomListAdapter;
import com.cyritra.android.core.common.adapter.TreeAdapterCompatible;
import com.cyritra.android.core.common.viewgenerator.ListItemViewGenerator;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Stack;

public abstract class TreeSelectActivity<ItemType extends TreeAdapterCompatible, GeneratorType extends ListItemViewGenerator<ItemType>> extends MGPListActivityBase implements AdapterView.OnItemClickListener {
	private static final String TAG = TreeSelectActivity.class.getSimpleName();
	
	/**
	 * The Tree data structure used to fill out the UI elements
	 */
	private Tree<String, ItemType> tree;
	
	/**
	 * For easy lookups to display in the title bar when navigating tree
	 */
	private Map<String, ItemType> itemsLookup = new HashMap<String, ItemType>();
	
	/**
	 * Root id of tree.
	 */
	private String rootID;
	
	/******** UI Components **************/
	private TextView treeTitle;
	private ImageView upLevel;
	private View noneSelector;
	
	private CustomListAdapter<ItemType> adapter;
	private GeneratorType viewGenerator;
	/************************************/
	
	/**
	 * For traversing the tree.
	 */
	private Stack<String> navigation = new Stack<String>();

	@Override
	public void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	    
	    // Callers may pass the root id in the "rootID" extra; without it the tree roots at "ROOT".
	    rootID = getIntent().getStringExtra("rootID");
	    
	    if (rootID == null) {
	    	rootID = "ROOT";
	    }
	    tree = new Tree<String, ItemType>(rootID);
	    
	    setContentView(R.layout.tree);
	    
	    listView = (ListView) findViewById(android.R.id.list);
	    listView.setOnItemClickListener(this);
	    treeTitle = (TextView) findViewById(R.id.treeTitle);
	    upLevel = (ImageView) findViewById(R.id.upLevel);
	    upLevel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				navigateUp();
			}
		});
	    
	    registerForContextMenu(listView);
	    
	    viewGenerator = createViewGenerator();
	    // Both abstract hooks run during onCreate, after the views exist; the comparator orders
	    // the adapter's items.
	    adapter = new CustomListAdapter<ItemType>(viewGenerator, getComparator());
	    setListAdapter(adapter);
	}
	
	public String getRootID() {
		return this.rootID;
	}
	
	public CustomListAdapter<ItemType> getAdapter() {
		return adapter;
	}
	
	
	/**
	 * Returns the {@code Comparator} handed to the list adapter for ordering its items.
	 */
	protected abstract Comparator<ItemType> getComparator();
	
	/**
	 * The derived class must implement this method to be able to configure the view.
	 */
	protected abstract GeneratorType createViewGenerator();
	
	protected GeneratorType getViewGenerator() {
		return this.viewGenerator;
	}
	
	/**
	 * Default fetch with no data.  Sub classes override this to load the tree data and
	 * hand it to TreeSelectActivity by using setItems(...).
	 */
	protected void fetch() {
		// Balanced by the setLoading(false) that addItems runs through setItems.
		setLoading(true);
		Log.w(TAG, "Using default fetch method instead of overriding.");
		setItems(new ArrayList<ItemType>());
	}
	
	/**
	 * Erases existing tree and replaces it with the items provided.
	 */
	protected void setItems(List<ItemType> items) {
		// Resets lookup, tree and navigation together; afterwards the stack holds only the root.
		Log.d(TAG, "Initializing tree");
		itemsLookup.clear();
		tree.removeAll();
		navigation.removeAllElements();
		// The root must be on the stack before any updateList, or peek on the empty stack throws
		// EmptyStackException, so setItems has to run before addItem, addItems or removeItem.
		navigation.add(rootID);
		addItems(items);
	}
	
	/**
	 * Adds a single new item to the tree and refreshes the list
	 */
	protected final void addItem(ItemType item) {
		if (item != null) {
			List<ItemType> items = new ArrayList<ItemType>();
			items.add(item);
			addItems(items);
		}
	}
	
	/**
	 * Adds to the existing tree and refreshes the list to show all the added items.
	 */
	protected final void addItems(List<ItemType> items) {
		if (items != null) {
			Log.d(TAG, "Adding [" + items.size() + "] items to tree.");
			for (ItemType item : items) {
				// Items attach under their parent id; a duplicate id replaces the earlier lookup
				// entry.
				tree.addChild(item.getParentID(), item);
				itemsLookup.put(item.getID(), item);
			}			
		}

		updateList();
		
		// Every call lowers the loading count, even for a null list or addItem; an unmatched call
		// is logged and ignored by the controller.
		setLoading(false);
	}
	
	/**
	 * Removes a single item from the tree.
	 */
	protected final void removeItem(ItemType item) {
		if (item != null) {
			tree.removeChild(item.getParentID(), item);
			updateList();
		}
	}
	
	/**
	 * Updates the list based on the current state of the tree with the current level
	 * in the tree navigation system.
	 */
	private final void updateList() {
		String parentID = getCurrentParentID();
		Log.d(TAG, "Updating list with parent [" + parentID + "].");

		ItemType item = itemsLookup.get(parentID);
		// The root usually has no item, so the title is blank at the top level.
		treeTitle.setText(item == null ? "" : item.getName());
		
		List<ItemType> filteredItems = tree.getList(parentID);
		if (filteredItems != null) {
			adapter.setItems(filteredItems);
			adapter.notifyDataSetChanged();
		}
	}
	
	/**
	 * Returns the id of the current parent id being displayed, which is the top of the navigation stack.
	 */
	private final String getCurrentParentID() {
		return navigation.peek();
	}
	
	/**
	 * Navigates from the top of the navigation stack down to this new one.
	 */
	protected final void navigateDown(String parentID) {
		// safety check to prevent going down to the root which could cause a cycle as you return to the top.
		if (!parentID.equals(rootID)) {
			navigation.add(parentID);
			updateList();
		} else {
			Log.w(TAG, "Possible cycle detected when trying to navigate down to [" + rootID + "]");
		}
	}
	
	/**
	 * Pops up to the level before the current parent in this navigation.
	 */
	protected final void navigateUp() {
		// The root never leaves the stack; going up from it finishes with RESULT_CANCELED.
		if (navigation.size() > 1) {
			navigation.pop();
			updateList();
		} else {
			// already at the top level, so leave without a selection
			cancel();
		}
	}
	
	@Override
	public void onItemClick(AdapterView<?> l, View v, int position, long id) {
		ItemType selected = adapter.getItem(position);
		Log.d(TAG, "Selected item [" + selected.getID() +"]");
		
		selectItem(selected.getID());
	}
	
	/**
	 * Sets the result of this activity upon completion.
	 */
	public void selectItem(String selectedID) {
		Intent intent = new Intent();
		// Callers read the chosen id from the "selectedID" extra when the result is RESULT_OK.
		intent.putExtra("selectedID", selectedID);
		setResult(RESULT_OK, intent);
		finish();
	}
	
	/**
	 * Called when navigating up from the top level of the list without making a selection.
	 */
	public void cancel() {
		setResult(RESULT_CANCELED);
		finish();
	}
	
	protected boolean hasChildren(String parentID) {
		return getChildrenCount(parentID) != 0;
	}
	
	protected int getChildrenCount(String parentID) {
		// Zero when no tree exists or the parent has no child list.
		return tree == null || tree.getList(parentID) == null ? 0 : tree.getList(parentID).size();
	}
}
