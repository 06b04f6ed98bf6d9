package com.cyritra.android.core.common.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

/**
 * Fragment that handles a tree navigation
 */
public abstract class TreeFragment<ItemType extends TreeAdapterCompatible, GeneratorType extends ListItemViewGenerator<ItemType>>
        extends ListFragmentBase implements AdapterView.OnItemClickListener {

    /**
     * The navigation stack holds parent IDs, and its top is the parent whose children are listed.
     * After setItems its bottom entry is always rootID, and navigateUp never pops that last entry.
     */
    private static final String TAG = TreeFragment.class.getSimpleName();

    // Basics
    private GeneratorType viewGenerator;
    private String rootID;
    private CustomListAdapter<ItemType> adapter;

    // Data
    private Tree<String, ItemType> tree;
    private Stack<String> navigation;
    private Map<String, ItemType> itemsLookup;

    // Views
    private View noneSelector;
    private TextView treeTitle;
    private ImageView upLevel;

    /**
     * Constructor
     */
    public TreeFragment() {
        // These are created here so setItems can clear them on the first load without null checks.
        itemsLookup = new HashMap<String, ItemType>();
        navigation = new Stack<String>();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        viewGenerator = createViewGenerator();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.tree, container, false);

        listView = (ListView) view.findViewById(android.R.id.list);
        listView.setOnItemClickListener(this);

        // Up Level
        treeTitle = (TextView) view.findViewById(R.id.treeTitle);
        upLevel = (ImageView) view.findViewById(R.id.upLevel);
        upLevel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                navigateUp();
            }
        });

        registerForContextMenu(listView);

        // Adapter
        adapter = new CustomListAdapter<ItemType>(viewGenerator, getComparator());
        setListAdapter(adapter);

        return view;
    }

    @Override
    public void onAttach(Activity activity) {
        // onAttach runs before onCreate and onCreateView, so rootID is set before the tree is
        // built. getArguments() must not be null, or this throws.
        super.onAttach(activity);
        // Figure out the root
        rootID = getArguments().getString("rootID");
        // A missing "rootID" argument falls back to "ROOT".
        if (rootID == null) {
            rootID = "ROOT";
        }
    }

    /**
     * @return Current root ID
     */
    public String getRootID() {
        return rootID;
    }

    /**
     * @return Current view generator
     */
    public GeneratorType getViewGenerator() {
        return viewGenerator;
    }

    /**
     * @return Current adapter
     */
    public CustomListAdapter<ItemType> getAdapter() {
        return adapter;
    }

    /**
     * Fetch method for child fragments
     */
    protected void fetch() {
        // Without an override, the tree stays empty and the list shows nothing.
        Log.w(TAG, "Using default fetch method instead of overriding.");
        setItems(new ArrayList<ItemType>());
    }

    /**
     * Sets items for the tree
     */
    protected void setItems(List<ItemType> items) {
        Log.d(TAG, "Initializing tree");
        itemsLookup.clear();

        // The tree is created only once, with the rootID current at that time. Later loads reuse
        // it and only empty it.
        if (tree == null) {
            tree = new Tree<String, ItemType>(rootID);
        }
        tree.removeAll();

        // Reset trackers
        navigation.removeAllElements();
        // After a reload the view always returns to the top level, even if the user had navigated
        // down.
        navigation.add(rootID);

        // Add items
        addItems(items);
    }

    /**
     * Adds a single item to the current tree structure
     */
    protected final void addItem(ItemType item) {
        if (item != null) {
            // A single item goes through addItems so the list is refreshed the same way.
            List<ItemType> items = new ArrayList<ItemType>();
            items.add(item);
            addItems(items);
        }
    }

    /**
     * Adds multiple items to the current tree structure
     */
    protected final void addItems(List<ItemType> items) {
        // Before the first setItems, tree is still null and any non-null list throws here.
        // updateList also needs the views from onCreateView. A null list adds nothing but still
        // refreshes the screen. A second item with the same ID replaces the earlier one in
        // itemsLookup.
        if (items != null) {
            Log.d(TAG, "Adding [" + items.size() + "] items to tree.");

            for (ItemType item : items) {
                tree.addChild(item.getParentID(), item);
                itemsLookup.put(item.getID(), item);
            }
        }
        // Update what's being displayed on screen
        updateList();
    }

    /**
     * Removes an item from the tree
     */
    protected final void removeItem(ItemType item) {
        if (item != null) {
            tree.removeChild(item.getParentID(), item);
            updateList();
        }
    }

    /**
     * Updates the list with items related to the current parent.
     */
    private final void updateList() {
        String parentID = getCurrentParentID();
        Log.d(TAG, "Updating list with parent [" + parentID + "].");

        // Set parent's name
        ItemType parent = itemsLookup.get(parentID);
        // The root normally has no entry in itemsLookup, so the title is blank at the top level.
        treeTitle.setText(parent == null ? "" : parent.getName());

        // Set new list
        List<ItemType> filteredItems = tree.getList(parentID);
        // A parent with no children gives null from the tree, and the list is then shown empty.
        if (filteredItems != null) {
            adapter.setItems(filteredItems);
        } else {
            adapter.setItems(new ArrayList<ItemType>());
        }

        // Notify of change
        adapter.notifyDataSetChanged();
    }

    /**
     * @return Current parent ID
     */
    private final String getCurrentParentID() {
        return navigation.peek();
    }

    /**
     * Navigates down the tree one level
     *
     * @param parentID
     */
    protected final void navigateDown(String parentID) {
        // Pushing rootID would put a second copy of the bottom entry on the stack, so it is
        // refused. Other repeated IDs are not checked, and a null parentID throws.
        if (parentID.equals(rootID)) {
            Log.w(TAG, "Possible cycle detected when trying to navigate down to [" + rootID + "]");
        } else {
            navigation.add(parentID);
            updateList();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position refers to the list currently shown for the top-of-stack parent.
        ItemType selected = adapter.getItem(position);
        Log.d(TAG, "Selected item [" + selected.getID() + "]");
        selectItem(selected.getID());
    }

    /**
     * Selects an item from the current list
     *
     * @param selectedID
     *        ID that identifies an item
     */
    public void selectItem(String selectedID) {

    }

    /**
     * Navigates back up the tree one level.
     */
    protected final void navigateUp() {
        // At the root the stack is not popped; control passes to navigateBack instead.
        if (navigation.size() > 1) {
            navigation.pop();
            updateList();
        } else {
            navigateBack();
        }
    }

    /**
     * Method for when cannot navigate up the tree anymore. Should be overriden to allow for a full
     * tree navigation
     */
    protected void navigateBack() {
    }

    /**
     * Whether the item has children
     */
    protected boolean hasChildren(String parentID) {
        return getChildrenCount(parentID) != 0;
    }

    /**
     * @return Number of children a particular parent item has
     */
    protected int getChildrenCount(String parentID) {
        // Returns 0 while tree is still null, before the first setItems, and for parents with no
        // list.
        return (tree != null && tree.getList(parentID) != null) ? tree.getList(parentID).size() : 0;
    }

    /**
     * @return instance of a ViewGenerator
     */
    protected abstract GeneratorType createViewGenerator();

    /**
     * @return A comparator to sort the tree list items
     */
    protected abstract Comparator<ItemType> getComparator();
}
