/*
 * Tests the local data providers that My Packs and the editors rely on, using the real
 * DatabaseHelper on Robolectric's SQLite. The helpers pack and item save through
 * LocalPackDataProviderImpl and return the stored copy, which holds the new ID. Tests then read
 * back through the providers, or through the DAO when they need a row's raw state. The cases
 * covered are which packs belong to a user, soft deletion of packs and their items, category
 * storage, keeping the newer copy of a pack, and refusing a user whose account another user
 * already has. tearDown resets the app so each test starts with a fresh store.
 */
package com.cyritra.android.core.dataprovider.local;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import com.cyritra.android.core.AppHost;
import com.cyritra.android.core.dataprovider.DataReceiver;
import com.cyritra.android.core.dataprovider.entities.Category;
import com.cyritra.android.core.dataprovider.entities.MGPUser;
import com.cyritra.android.core.dataprovider.entities.Pack;
import com.cyritra.android.core.dataprovider.entities.PackItem;
import com.cyritra.android.core.dataprovider.local.dao.DatabaseHelper;
import com.cyritra.android.core.dataprovider.local.dao.PackDao;
import com.j256.ormlite.android.apptools.OpenHelperManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The local store that My Packs and the editors rest on, on the real DatabaseHelper and SQLite.
 */
@RunWith(RobolectricTestRunner.class)
public class LocalStoreTest {

    /**
     * Both tests and the helpers below save and read through this application context.
     */
    private final Context context = RuntimeEnvironment.getApplication();
    private final LocalPackDataProviderImpl packs = new LocalPackDataProviderImpl();

    @After
    public void tearDown() {
        AppHost.reset();
    }

    private Pack pack(String name, String ownerID) {
        Pack pack = new Pack();
        pack.setName(name);
        pack.setOwnerID(ownerID);
        // The returned pack is what tests later read the ID from.
        return packs.updatePack(context, pack);
    }

    private PackItem item(Pack pack, String name) {
        PackItem item = new PackItem();
        item.setPackID(pack.getID());
        item.setName(name);
        return packs.updatePackItem(context, item);
    }

    private static List<String> names(List<Pack> list) {
        List<String> names = new ArrayList<String>();
        for (Pack pack : list) {
            names.add(pack.getName());
        }
        return names;
    }

    @Test
    public void myPacksAreTheUsersAndTheUnownedOnesButNoDeletedOnes() {
        Pack tent = pack("Tent", "user1");
        assertNotNull(tent.getID());
        pack("Stove", null);
        pack("Theirs", "user2");
        Pack gone = pack("Gone", "user1");
        packs.deletePack(context, gone.getID(), new DataReceiver<Void>() {});

        // The user's own pack and the unowned one, in stored order; another user's pack and the
        // deleted one are left out.
        assertEquals(Arrays.asList("Tent", "Stove"), names(packs.getMyPacks(context, "user1", false)));
        // With a null user, only unowned packs are returned.
        assertEquals(Arrays.asList("Stove"), names(packs.getMyPacks(context, null, false)));
    }

    @Test
    public void deletingAPackSoftDeletesItsItems() {
        Pack pack = pack("Tent", null);
        PackItem pole = item(pack, "Pole");
        item(pack, "Peg");
        final List<String> results = new ArrayList<String>();
        // The same receiver is passed to both deletes, so results shows how many of them reported
        // success.
        DataReceiver<Void> receiver = new DataReceiver<Void>() {
            @Override
            public void onSuccess(Void data) {
                results.add("deleted");
            }
        };
        packs.deletePackItem(context, pole.getID(), receiver);
        // Deleting an item hides it from the pack's item list, leaving only Peg.
        assertEquals(1, packs.getPackItems(context, pack.getID()).size());

        packs.deletePack(context, pack.getID(), receiver);
        assertEquals(Arrays.asList("deleted", "deleted"), results);

        assertTrue(packs.getPack(context, pack.getID()).isDeleted());
        // After a pack is deleted, the pack can still be fetched but is marked deleted, and its
        // items no longer appear.
        assertTrue(packs.getPackItems(context, pack.getID()).isEmpty());
        PackItem stored = packs.getPackItem(context, pole.getID());
        // A deleted item stays in the store, marked deleted and dirty.
        assertTrue(stored.isDeleted() && stored.isDirty());
    }

    @Test
    public void categoriesAreUpdatedFetchedAndDeleted() {
        LocalCategoryCachingDataProviderImpl categories = new LocalCategoryCachingDataProviderImpl();
        Category category = new Category();
        category.setName("Camping");
        categories.updateCategories(context, Arrays.asList(category), new DataReceiver<List<Category>>() {});
        assertNotNull(category.getID());
        Category hiking = new Category();
        hiking.setName("Hiking");
        // A second provider instance writes to the same store, so the first provider sees both
        // categories.
        new LocalCategoryCachingDataProviderImpl().updateCategories(context, Arrays.asList(hiking), new DataReceiver<List<Category>>() {});
        assertEquals(2, categories.getAllCategories(context).size());

        final Category[] fetched = new Category[1];
        categories.getCategory(context, category.getID(), new DataReceiver<Category>() {
            @Override
            public void onSuccess(Category data) {
                fetched[0] = data;
            }
        });
        // The test reads fetched[0] straight after the call, which only works because onSuccess
        // runs before getCategory returns.
        assertEquals("Camping", fetched[0].getName());

        categories.deleteCategory(context, category.getID(), new DataReceiver<Void>() {});
        assertEquals("Hiking", categories.getAllCategories(context).get(0).getName());
        // Only Hiking remains after the delete, and it is the first and only entry.
        assertEquals(1, categories.getAllCategories(context).size());
    }

    @Test
    public void updateNewestKeepsTheNewerCopy() throws Exception {
        DatabaseHelper helper = OpenHelperManager.getHelper(context, DatabaseHelper.class);
        try {
            PackDao dao = helper.getPackDao();
            Pack stored = pack("Old name", null);
            stored.setDirty(true);
            // Modified dates of 1000, 2000 and 500 decide which copy wins: 2000 is newer than
            // 1000, and 500 is older.
            stored.setModified(new Date(1000));
            dao.update(stored);

            Pack newer = new Pack(stored);
            newer.setName("New name");
            newer.setModified(new Date(2000));
            // The newer copy replaces the stored row, so its name is saved.
            dao.updateNewest(newer);
            assertEquals("New name", dao.queryForId(stored.getID()).getName());

            Pack older = new Pack(stored);
            older.setName("Older name");
            older.setModified(new Date(500));
            // The older copy loses; the stored "New name" is returned instead.
            Pack result = dao.updateNewest(older);
            assertEquals("New name", result.getName());
            // The pack was saved dirty, yet after updateNewest the stored row is no longer dirty.
            assertFalse(dao.queryForId(stored.getID()).isDirty());
            // A null pack gives null back instead of throwing.
            assertNull(dao.updateNewest(null));
        } finally {
            OpenHelperManager.releaseHelper();
        }
    }

    private static MGPUser user(String id, String accountName) {
        MGPUser user = new MGPUser();
        user.setID(id);
        user.setAccountName(accountName);
        return user;
    }

    @Test
    public void aUserIsNotSavedUnderAnAccountThatAnotherUserHas() {
        LocalMGPUserDataProviderImpl users = new LocalMGPUserDataProviderImpl();
        MGPUser hiker = user("user1", "hiker@mgp.example");
        // A new account saves the user and returns the same object that was passed in.
        assertSame(hiker, users.updateUser(hiker, context));
        // A second user ID under an account already in use is not saved, and the call returns
        // null.
        assertNull(users.updateUser(user("user2", "hiker@mgp.example"), context));
    }
}
