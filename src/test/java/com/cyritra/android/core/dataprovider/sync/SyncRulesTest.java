/*
 * Robolectric tests that pin down the sync rules without a server. They cover how SyncDetails
 * compares a client and a server copy by modified date and deleted flag, and how SyncDetailsMap
 * drops entries that already agree once the server's copies are passed to sync. They also cover
 * how the pack, item and category reconcilers write server copies into the local database. Each
 * test gets the database helper from the Robolectric application in setUp, and AppHost.reset runs
 * after every test. OLD and NEW are fixed one second apart so that "newer" is never ambiguous.
 */
package com.cyritra.android.core.dataprovider.sync;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.cyritra.android.core.AppHost;
import com.cyritra.android.core.dataprovider.entities.Category;
import com.cyritra.android.core.dataprovider.entities.Pack;
import com.cyritra.android.core.dataprovider.entities.PackItem;
import com.cyritra.android.core.dataprovider.local.dao.CategoryDao;
import com.cyritra.android.core.dataprovider.local.dao.DatabaseHelper;
import com.cyritra.android.core.dataprovider.local.dao.PackDao;
import com.cyritra.android.core.dataprovider.local.dao.PackItemDao;
import com.cyritra.android.core.dataprovider.remote.reconciler.CategoryReconciler;
import com.cyritra.android.core.dataprovider.remote.reconciler.PackItemReconciler;
import com.cyritra.android.core.dataprovider.remote.reconciler.PackReconciler;
import com.cyritra.shared.rest.SyncDetails;
import com.cyritra.shared.rest.SyncDetailsMap;
import com.j256.ormlite.android.apptools.OpenHelperManager;

import java.util.Date;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The rules a sync rests on: comparing the two sides' details, and storing what the server sends. */
@RunWith(RobolectricTestRunner.class)
public class SyncRulesTest {

    /**
     * OLD is one second before NEW. Several tests build a separate new Date(1000), so an equal
     * date held in a different object must still count as equal.
     */
    private static final Date OLD = new Date(1000), NEW = new Date(2000);
    /**
     * Gives the reconciler tests their DAOs. It is looked up again in setUp before each test.
     */
    private DatabaseHelper helper;

    @Before
    public void setUp() {
        helper = OpenHelperManager.getHelper(RuntimeEnvironment.getApplication(), DatabaseHelper.class);
    }

    @After
    public void tearDown() {
        AppHost.reset();
    }

    /**
     * The id is always "x" because these checks only look at one entry. The argument order is
     * client date, client deleted, server date, server deleted.
     */
    private static SyncDetails details(Date client, boolean clientDeleted, Date server, boolean serverDeleted) {
        return new SyncDetails("x", client, clientDeleted, server, serverDeleted);
    }

    /**
     * Builds one category that can act as either the device's copy or the server's copy, depending
     * on which map method receives it.
     */
    private static Category category(String id, String name, Date modified, boolean deleted) {
        Category category = new Category();
        category.setID(id);
        category.setName(name);
        category.setModified(modified);
        category.setDeleted(deleted);
        return category;
    }

    @Test
    public void detailsMatchOnlyWithEqualDatesAndDeletionAndTellWhichSideIsNewer() {
        // With no dates on either side and no deletion, the entry counts as a match, and neither
        // side is newer.
        SyncDetails neither = details(null, false, null, false);
        assertTrue(neither.isMatch());
        assertFalse(neither.isServerNewer() || neither.isClientNewer());
        // A date on only one side makes that side newer, so a null date ranks below any real date.
        SyncDetails serverOnly = details(null, false, OLD, false);
        assertTrue(serverOnly.isServerNewer() && !serverOnly.isClientNewer() && !serverOnly.isMatch());
        SyncDetails clientOnly = details(OLD, false, null, false);
        assertTrue(clientOnly.isClientNewer() && !clientOnly.isServerNewer() && !clientOnly.isMatch());
        SyncDetails serverLater = details(OLD, false, NEW, false);
        assertTrue(serverLater.isServerNewer() && !serverLater.isClientNewer() && !serverLater.isMatch());
        SyncDetails clientLater = details(NEW, false, OLD, false);
        assertTrue(clientLater.isClientNewer() && !clientLater.isServerNewer() && !clientLater.isMatch());
        // Both sides deleted with equal dates, OLD against a fresh Date(1000), still match.
        assertTrue(details(OLD, true, new Date(1000), true).isMatch());
        // Equal dates with different deleted flags give no match and no newer side. Code that
        // checks only the newer flags would therefore let this case fall through.
        SyncDetails deletedOnOneSide = details(OLD, true, OLD, false);
        assertFalse(deletedOnOneSide.isMatch() || deletedOnOneSide.isServerNewer() || deletedOnOneSide.isClientNewer());
    }

    @Test
    public void syncingTheServersCopiesKeepsOnlyWhatDiffers() {
        SyncDetailsMap map = new SyncDetailsMap();
        map.addClientDetails(category("same", "A", OLD, false));
        map.addClientDetails(category("changed", "B", OLD, false));
        map.addClientDetails(category("clientOnly", "C", OLD, false));
        // The server's "same" agrees with the client on both date and deletion, so sync removes it
        // from the map. That is why only three of the four ids remain.
        map.sync(category("same", "A", new Date(1000), false));
        // The server copy is newer and deleted. The entry keeps the client's OLD date beside the
        // server's flags, as the asserts below check.
        map.sync(category("changed", "B", NEW, true));
        // An id the client never added still gets an entry, with a null client date.
        map.sync(category("serverOnly", "D", NEW, false));

        // The three entries are changed, clientOnly and serverOnly.
        assertEquals(3, map.size());
        assertFalse(map.containsKey("same"));
        assertTrue(map.get("changed").isServerNewer() && map.get("changed").isServerDeleted());
        assertEquals(OLD, map.get("changed").getClientModified());
        assertTrue(map.get("clientOnly").isClientNewer());
        assertTrue(map.get("serverOnly").isServerNewer());
        assertNull(map.get("serverOnly").getClientModified());
    }

    @Test
    public void packsFromTheServerAreCreatedKeptIfNewerAndDeletedWithTheirItems() throws Exception {
        PackDao packs = helper.getPackDao();
        PackItemDao items = helper.getPackItemDao();
        // The reconciler gets the item DAO as well, because deleting a pack also deletes that
        // pack's items (see the asserts near the end).
        PackReconciler reconciler = new PackReconciler(packs, items);
        Pack pack = new Pack();
        pack.setID("p");
        pack.setName("Tent");
        pack.setModified(NEW);
        // No pack "p" is stored yet, so reconcile creates it and returns the stored copy.
        assertEquals("Tent", reconciler.reconcile(null, pack).getName());
        assertEquals("Tent", packs.queryForId("p").getName());

        Pack older = new Pack(pack);
        older.setName("Old tent");
        older.setModified(OLD);
        // The server copy's date (1000) is earlier than the stored one (2000), so nothing changes
        // and the stored "Tent" is returned.
        assertEquals("Tent", reconciler.reconcile(null, older).getName());
        Pack newer = new Pack(pack);
        newer.setName("New tent");
        // A date of 3000 is later than the stored 2000, so this copy replaces the stored one.
        newer.setModified(new Date(3000));
        reconciler.reconcile(null, newer);
        assertEquals("New tent", packs.queryForId("p").getName());

        PackItem pegs = new PackItem();
        pegs.setID("i");
        pegs.setPackID("p");
        pegs.setName("Pegs");
        // The item is written straight through its DAO, so only the reconciler's cascade can
        // remove it.
        items.create(pegs);
        Pack deleted = new Pack(newer);
        deleted.setDeleted(true);
        // A deleted copy returns null and removes both the pack and its item.
        assertNull(reconciler.reconcile(null, deleted));
        assertNull(packs.queryForId("p"));
        assertNull(items.queryForId("i"));
        // A deleted pack that was never stored returns null and leaves no row behind.
        Pack unknownDeleted = new Pack(deleted);
        unknownDeleted.setID("q");
        assertNull(reconciler.reconcile(null, unknownDeleted));
        assertNull(packs.queryForId("q"));
    }

    @Test
    public void itemsFromTheServerAreCreatedOnlyWithAPackKeptIfNewerAndDeleted() throws Exception {
        PackItemDao items = helper.getPackItemDao();
        PackItemReconciler reconciler = new PackItemReconciler(items);
        PackItem orphan = new PackItem();
        orphan.setID("o");
        orphan.setName("Orphan");
        // An item with no pack ID is not stored, and reconcile returns null.
        assertNull(reconciler.reconcile(orphan));
        assertNull(items.queryForId("o"));

        PackItem pegs = new PackItem();
        pegs.setID("i");
        pegs.setPackID("p");
        pegs.setName("Pegs");
        pegs.setModified(NEW);
        // Having a pack ID is enough for the item to be created here. This test stores no pack
        // row.
        reconciler.reconcile(pegs);
        PackItem older = new PackItem(pegs);
        older.setName("Old pegs");
        older.setModified(OLD);
        // The older copy (1000 against 2000) is ignored, and the stored "Pegs" comes back.
        assertEquals("Pegs", reconciler.reconcile(older).getName());
        PackItem newer = new PackItem(pegs);
        newer.setName("New pegs");
        newer.setModified(new Date(3000));
        reconciler.reconcile(newer);
        assertEquals("New pegs", items.queryForId("i").getName());

        // The copy still carries date 3000, equal to the stored one. Deletion removes the row
        // anyway.
        newer.setDeleted(true);
        assertNull(reconciler.reconcile(newer));
        assertNull(items.queryForId("i"));
    }

    @Test
    public void categoriesFromTheServerAreCreatedKeptIfNewerAndDeleted() throws Exception {
        // The DAO getter's name is used exactly as the helper spells it.
        CategoryDao categories = helper.getcategoryDao();
        CategoryReconciler reconciler = new CategoryReconciler(categories);
        reconciler.reconcile(category("c", "Hiking", NEW, false));
        assertEquals("Hiking", categories.queryForId("c").getName());
        // The older "Walking" copy is ignored, and the stored "Hiking" is returned.
        assertEquals("Hiking", reconciler.reconcile(category("c", "Walking", OLD, false)).getName());
        reconciler.reconcile(category("c", "Trekking", new Date(3000), false));
        assertEquals("Trekking", categories.queryForId("c").getName());

        // The date equals the stored 3000, not later, yet the deleted flag alone removes the row.
        assertNull(reconciler.reconcile(category("c", "Trekking", new Date(3000), true)));
        assertNull(categories.queryForId("c"));
        // A deleted category that was never stored is not created.
        assertNull(reconciler.reconcile(category("d", "Gone", NEW, true)));
        assertNull(categories.queryForId("d"));
    }
}
