/*
 * Tests the plain data structures and the paged list adapter without going through any screen.
 * Tree stores child lists keyed by parent, with null as another name for the root key given to the
 * constructor. LRUCache and TimeoutCache are each checked through a short sequence of put, get and
 * evict calls. PagedListAdapter holds items page by page, shows only the current page, and adds a
 * loading row until it is told the list has ended; PackViewGenerator builds the item rows and
 * LoadingItemViewGenerator builds the loading row.
 */
package com.cyritra.android.core.common;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.cyritra.android.core.AppHost;
import com.cyritra.android.core.R;
import com.cyritra.android.core.common.adapter.PagedListAdapter;
import com.cyritra.android.core.dataprovider.entities.Pack;
import com.cyritra.android.core.packbuilder.activity.PackBuilderActivity;
import com.cyritra.android.core.packbuilder.adapter.LoadingItemViewGenerator;
import com.cyritra.android.core.packbuilder.adapter.PackViewGenerator;
import com.cyritra.common.cache.LRUCache;
import com.cyritra.common.cache.TimeoutCache;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The item and category trees' structure, the caches, and the paged list. */
@RunWith(RobolectricTestRunner.class)
public class TreeAndCacheTest {

    @After
    public void tearDown() {
        AppHost.reset();
    }

    @Test
    public void treeKeepsChildrenUnderTheirParentWithNullMeaningTheRoot() {
        Tree<String, String> tree = new Tree<String, String>("ROOT");
        // An empty tree returns null for a parent's list, not an empty list.
        assertNull(tree.getList(null));
        assertFalse(tree.hasChildren("bag"));
        // A null parent and the root name "ROOT" both put a child at the root, so Bag and Tent
        // share one list.
        tree.addChild(null, "Bag");
        tree.addChild("ROOT", "Tent");
        tree.addChild("bag", "Pot");
        tree.addChild("bag", "Stove");
        assertEquals(asList("Bag", "Tent"), tree.getList(null));
        // Both keys return the very same list object, not equal copies.
        assertSame(tree.getList(null), tree.getList("ROOT"));
        assertEquals(asList("Pot", "Stove"), tree.getList("bag"));
        assertTrue(tree.hasChildren("bag") && tree.hasChildren(null));

        tree.removeChild(null, "Tent");
        tree.removeChild("bag", "Pot");
        // Removing from a parent with no children changes nothing and does not throw.
        tree.removeChild("tent", "Pot");
        assertEquals(asList("Bag"), tree.getList("ROOT"));
        assertEquals(asList("Stove"), tree.getList("bag"));
        tree.removeChild("bag", "Stove");
        // Once a parent's last child is removed, the tree reports that parent as having no
        // children.
        assertFalse(tree.hasChildren("bag"));

        // removeAll clears the root too, so getList(null) returns null again.
        tree.removeAll();
        assertNull(tree.getList(null));
        assertFalse(tree.hasChildren(null));
    }

    @Test
    public void lruCacheDropsTheLeastRecentlyUsedAtCapacity() {
        // Capacity 2: reading "a" makes it the most recent entry, so adding "c" pushes out "b".
        LRUCache<String, String> cache = new LRUCache<String, String>(2);
        cache.put("a", "A");
        cache.put("b", "B");
        assertEquals("A", cache.get("a"));
        cache.put("c", "C");
        assertNull(cache.get("b"));
        assertEquals("A", cache.get("a"));
        assertEquals("C", cache.get("c"));
        // Replacing "a" also counts as a use, so with "a" and "c" held, adding "d" pushes out "c".
        cache.put("a", "A2");
        cache.put("d", "D");
        assertNull(cache.get("c"));
        assertEquals("A2", cache.get("a"));
        cache.evict("a");
        assertNull(cache.get("a"));
        cache.evictAll();
        assertNull(cache.get("d"));
    }

    @Test
    public void aTimeoutCacheEvictedWholeHasNothingCached() {
        // With an empty cache, getAll returns null rather than an empty list.
        TimeoutCache<String, String> cache = new TimeoutCache<String, String>(TimeoutCache.ALWAYS);
        assertNull(cache.getAll());
        cache.put("a", "A");
        assertEquals(asList("A"), cache.getAll());
        cache.evictAll();
        assertNull(cache.getAll());
    }

    private static Pack pack(String name) {
        Pack pack = new Pack();
        pack.setName(name);
        return pack;
    }

    private static String name(View row) {
        return ((TextView) row.findViewById(R.id.packTitle)).getText().toString();
    }

    @Test
    public void aPagedListShowsItsCurrentPageWithALoadingRowUntilTheEnd() {
        PackBuilderActivity main = AppHost.start();
        // Count is 0 before any page is set: no items and no loading row.
        PagedListAdapter<Pack> adapter = new PagedListAdapter<Pack>(new PackViewGenerator(main), new LoadingItemViewGenerator(main));
        assertEquals(0, adapter.getCount());
        adapter.setPageItems(1, asList(pack("Tent"), pack("Stove")));
        // Pages can be set in any order; each is stored under its own number.
        adapter.setPageItems(0, asList(pack("Pot")));
        // The current page starts at 0: Pot plus the loading row gives 2.
        assertEquals(2, adapter.getCount());
        adapter.setCurrentPage(1);
        // Page 1 holds two packs, plus the loading row, giving 3; the last position is the
        // ProgressBar.
        assertEquals(3, adapter.getCount());
        assertEquals("Tent", name(adapter.getView(0, null, null)));
        assertEquals("Stove", name(adapter.getView(1, null, null)));
        assertTrue(adapter.getView(2, null, null) instanceof ProgressBar);
        adapter.setEndOfList(true);
        // With the end of the list reached, the loading row goes, leaving the 2 packs.
        assertEquals(2, adapter.getCount());
        adapter.setPageItems(2, null);
        adapter.setCurrentPage(2);
        // A page set to null counts as zero items, and with the end reached no loading row is
        // added.
        assertEquals(0, adapter.getCount());
    }
}
