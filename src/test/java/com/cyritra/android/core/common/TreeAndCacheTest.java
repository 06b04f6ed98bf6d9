package com.cyritra.android.core.common;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.cyritra.common.cache.LRUCache;

import org.junit.Test;

/** The item and category trees' structure, and the thumbnails' cache. */
public class TreeAndCacheTest {

    @Test
    public void treeKeepsChildrenUnderTheirParentWithNullMeaningTheRoot() {
        Tree<String, String> tree = new Tree<String, String>("ROOT");
        assertNull(tree.getList(null));
        assertFalse(tree.hasChildren("bag"));
        tree.addChild(null, "Bag");
        tree.addChild("ROOT", "Tent");
        tree.addChild("bag", "Pot");
        tree.addChild("bag", "Stove");
        assertEquals(asList("Bag", "Tent"), tree.getList(null));
        assertSame(tree.getList(null), tree.getList("ROOT"));
        assertEquals(asList("Pot", "Stove"), tree.getList("bag"));
        assertTrue(tree.hasChildren("bag") && tree.hasChildren(null));

        tree.removeChild(null, "Tent");
        tree.removeChild("bag", "Pot");
        tree.removeChild("tent", "Pot");
        assertEquals(asList("Bag"), tree.getList("ROOT"));
        assertEquals(asList("Stove"), tree.getList("bag"));
        tree.removeChild("bag", "Stove");
        assertFalse(tree.hasChildren("bag"));

        tree.removeAll();
        assertNull(tree.getList(null));
        assertFalse(tree.hasChildren(null));
    }

    @Test
    public void lruCacheDropsTheLeastRecentlyUsedAtCapacity() {
        LRUCache<String, String> cache = new LRUCache<String, String>(2);
        cache.put("a", "A");
        cache.put("b", "B");
        assertEquals("A", cache.get("a"));
        cache.put("c", "C");
        assertNull(cache.get("b"));
        assertEquals("A", cache.get("a"));
        assertEquals("C", cache.get("c"));
        cache.put("a", "A2");
        cache.put("d", "D");
        assertNull(cache.get("c"));
        assertEquals("A2", cache.get("a"));
        cache.evict("a");
        assertNull(cache.get("a"));
        cache.evictAll();
        assertNull(cache.get("d"));
    }
}
