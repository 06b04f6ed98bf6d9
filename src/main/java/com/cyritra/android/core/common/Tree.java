package com.cyritra.android.core.common;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Generic tree<br/> Remove method is supposed to take in account only leaf-items<br/> Depends on equals and hashcode of ITEM objects<br/> Root
 * item must be provided with hashcode which is not a part of the tree
 * 
 * @param <ID> ID of the parent item
 * @param <ITEM> Type of the items
 */
public class Tree<ID, ITEM> {

    /** Root item id */
    private ID rootID;

    /** @param rootID ID used for items without a parent */
    public Tree(ID rootID) {
        // Children added or looked up with a null parent ID are stored under this ID.
        this.rootID = rootID;
    }

    /** Maps from parent ID to its child items */
    private Map<ID, List<ITEM>> map = new HashMap<ID, List<ITEM>>();

    /**
     * Adds a child item to the parent. Root item is used as default parent.
     * 
     * @param parentId
     *            ID of the parent
     * @param item
     *            Child item
     */
    public void addChild(ID parentId, ITEM item) {
        ID parent = parentId;
        if (parent == null) {
            parent = rootID;
        }

        // A parent's list is created when its first child is added. Until then getList returns
        // null, not an empty list.
        List<ITEM> lst = getList(parent);
        if (lst == null) {
            lst = new ArrayList<ITEM>();
            map.put(parent, lst);
        }

        // Duplicates are not checked, so the same item can be added twice to one parent.
        lst.add(item);
    }

    /**
     * Retrieves list of child items for the given parent. Root item can be used as if it's parent.
     * 
     * @param parent
     *            ID of the parent
     * @return List of child items
     */
    public List<ITEM> getList(ID parent) {
        ID id = parent == null ? rootID : parent;
        return map.get(id);
    }

    /**
     * Removes child item
     * 
     * @param parent
     *            ID of the parent
     * @param item
     *            Item to be removed
     */
    public void removeChild(ID parent, ITEM item) {
        ID id = parent == null ? rootID : parent;
        List<ITEM> list = getList(id);
        if (list != null) {
            // Uses equals and removes only the first match. An emptied list stays in the map, so
            // hasChildren checks size as well as null.
            list.remove(item);
        }
    }

    /**
     * Removes all the items from the tree
     */
    public void removeAll() {
        // Replaces the map rather than clearing it, so lists returned earlier by getList keep
        // their items.
        map = new HashMap<ID, List<ITEM>>();
    }

    /**
     * Checks if the given parent have any children
     * 
     * @param parent
     *            ID of the parent
     * @return True if there are at least one child and false otherwise
     */
    public boolean hasChildren(ID parent) {
        ID id = parent == null ? rootID : parent;

        List<ITEM> list = getList(id);
        return list != null && list.size() > 0;
    }
}
