/*
 * Covers categories end to end: an admin managing them from the picker, a user choosing one for a
 * new pack, and the library filtered by a chosen category. setUp starts the server replacement and
 * stores two categories locally, Hiking at the root and Alpine under it, which every test relies
 * on. Each test starts the app through the helper start, then moves between screens with
 * AppHost.launchNext and returnTo, and checks both the visible rows and the stored data. Picker
 * rows read as a name followed by a child count, so "Hiking 1" is Hiking with Alpine as its one
 * child.
 */
package com.cyritra.android.core.category;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.TextView;

import com.cyritra.android.core.AppHost;
import com.cyritra.android.core.MGPAndroidApplication;
import com.cyritra.android.core.R;
import com.cyritra.android.core.category.activity.AddEditCategoryActivity;
import com.cyritra.android.core.category.activity.SelectCategoryActivity;
import com.cyritra.android.core.dataprovider.DataReceiver;
import com.cyritra.android.core.dataprovider.entities.Category;
import com.cyritra.android.core.dataprovider.entities.Pack;
import com.cyritra.android.core.dataprovider.local.LocalCategoryCachingDataProviderImpl;
import com.cyritra.android.core.dataprovider.local.dao.DatabaseHelper;
import com.cyritra.android.core.dataprovider.remote.rest.RestPackDataProviderImpl;
import com.cyritra.android.core.packbuilder.activity.AddEditPackActivity;
import com.cyritra.android.core.packbuilder.activity.PackBuilderActivity;
import com.j256.ormlite.android.apptools.OpenHelperManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import stubdevice.ShadowGoogleAccounts;

/**
 * The stub accounts shadow lets tests choose which Google account the device reports.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowGoogleAccounts.class)
public class CategoryTest {

    /**
     * Set in setUp; storedCategories opens the database through it.
     */
    private MGPAndroidApplication app;
    /**
     * Root category, stored before every test.
     */
    private Category hiking;
    /**
     * Child of hiking; the pack test expects a new pack to end up with this category's ID.
     */
    private Category alpine;

    @Before
    public void setUp() throws Exception {
        AppHost.startServer();
        app = (MGPAndroidApplication) RuntimeEnvironment.getApplication();
        // The parent is created first, because the child's setParent needs the parent object.
        hiking = category("Hiking", null);
        alpine = category("Alpine", hiking);
    }

    @After
    public void tearDown() {
        AppHost.reset();
    }

    private static Category category(String name, Category parent) {
        Category category = new Category();
        category.setName(name);
        category.setParent(parent);
        // Storing the category gives it an ID, which tests read later through getID; the receiver
        // overrides nothing because the result is not needed.
        new LocalCategoryCachingDataProviderImpl().updateCategories(RuntimeEnvironment.getApplication(),
                Arrays.asList(category), new DataReceiver<List<Category>>() {});
        return category;
    }

    /** Starts the app signed in with the account (or offline without one). */
    private PackBuilderActivity start(String account) throws Exception {
        // A null account registers none, so the app starts offline.
        if (account != null) {
            AppHost.addGoogleAccount(account);
        }
        return AppHost.startAndConfirmAccount();
    }

    private List<String> storedCategories() throws Exception {
        List<String> names = new ArrayList<String>();
        try {
            // Only categories not marked deleted are read, so a category deleted from the picker
            // drops out of this list.
            for (Category category : OpenHelperManager.getHelper(app, DatabaseHelper.class).getcategoryDao().queryForAllNotDeleted()) {
                names.add(category.getName());
            }
        } finally {
            // Released in finally, so the helper's reference count goes back down even when the
            // query throws.
            OpenHelperManager.releaseHelper();
        }
        // Sorted, so comparisons do not depend on the order the query returns.
        Collections.sort(names);
        return names;
    }

    /** Job 11: an admin adds, edits and deletes categories from the picker. */
    @Test
    public void anAdminAddsEditsAndDeletesCategories() throws Exception {
        PackBuilderActivity main = start(AppHost.ADMINS);
        AppHost.select(main, R.id.changeCategory);
        SelectCategoryActivity picker = AppHost.launchNext(main);
        // Only root categories are listed at first, and each shows its child count.
        assertEquals(Arrays.asList("Hiking 1"), AppHost.rows(AppHost.list(picker)));

        AppHost.select(picker, R.id.newCategory);
        AddEditCategoryActivity editor = AppHost.launchNext(picker);
        ((EditText) editor.findViewById(R.id.nameEdit)).setText("Water");
        AppHost.click(editor, "Done");
        AppHost.returnTo(picker, editor);
        assertEquals(Arrays.asList("Hiking 1", "Water"), AppHost.rows(AppHost.list(picker)));

        // An admin's long press offers Edit and Delete; row 0 is Hiking, which is renamed Trekking
        // next.
        assertEquals(Arrays.asList("Edit", "Delete"), AppHost.longPress(AppHost.list(picker), 0));
        AppHost.choose("Edit");
        editor = AppHost.launchNext(picker);
        ((EditText) editor.findViewById(R.id.nameEdit)).setText("Trekking");
        AppHost.click(editor, "Done");
        AppHost.returnTo(picker, editor);
        assertEquals(Arrays.asList("Trekking 1", "Water"), AppHost.rows(AppHost.list(picker)));

        // Row 1 is Water; its parent is then changed to row 0 of a second picker, which is
        // Trekking.
        AppHost.longPress(AppHost.list(picker), 1);
        AppHost.choose("Edit");
        editor = AppHost.launchNext(picker);
        AppHost.click(editor, "Change parent");
        SelectCategoryActivity parents = AppHost.launchNext(editor);
        AppHost.tap(AppHost.list(parents), 0);
        AppHost.returnTo(editor, parents);
        assertEquals("Trekking", ((TextView) editor.findViewById(R.id.parentCategory)).getText().toString());
        AppHost.click(editor, "Done");
        AppHost.returnTo(picker, editor);
        // With Water moved under Trekking, only Trekking is left at the root, and its count goes
        // from 1 to 2 (Alpine and Water).
        assertEquals(Arrays.asList("Trekking 2"), AppHost.rows(AppHost.list(picker)));

        // The row's showChildren view moves the picker into that category's children.
        AppHost.list(picker).getChildAt(0).findViewById(R.id.showChildren).performClick();
        assertEquals(Arrays.asList("Alpine", "Water"), AppHost.rows(AppHost.list(picker)));
        AppHost.longPress(AppHost.list(picker), 1);
        AppHost.choose("Delete");
        // Delete asks for confirmation, and the positive button carries it out.
        AppHost.press(picker, DialogInterface.BUTTON_POSITIVE);
        assertEquals(Arrays.asList("Alpine"), AppHost.rows(AppHost.list(picker)));
        // Water has gone from the store, while the other two remain.
        assertEquals(Arrays.asList("Alpine", "Trekking"), storedCategories());
    }

    /** Job 11: a user picks a subcategory for a new pack; the admin tools stay hidden. */
    @Test
    public void aUserPicksACategoryForAPack() throws Exception {
        // Offline, with no account and therefore no admin rights.
        PackBuilderActivity main = start(null);
        AppHost.select(main, R.id.add);
        AddEditPackActivity editor = AppHost.launchNext(main);
        ((EditText) editor.findViewById(R.id.nameEdit)).setText("Ridge walk");
        AppHost.click(editor, "Change category");
        SelectCategoryActivity picker = AppHost.launchNext(editor);

        // For a non-admin user, the add item is hidden and a long press offers nothing.
        assertFalse(AppHost.menu(picker).findItem(R.id.newCategory).isVisible());
        assertTrue(AppHost.longPress(AppHost.list(picker), 0).isEmpty());
        AppHost.list(picker).getChildAt(0).findViewById(R.id.showChildren).performClick();
        assertEquals(Arrays.asList("Alpine"), AppHost.rows(AppHost.list(picker)));
        // Tapping a child picks it and returns it to the pack editor.
        AppHost.tap(AppHost.list(picker), 0);
        AppHost.returnTo(editor, picker);
        assertEquals("Alpine", ((TextView) editor.findViewById(R.id.categoryName)).getText().toString());

        AppHost.click(editor, "Done");
        AppHost.returnTo(main, editor);
        DatabaseHelper helper = OpenHelperManager.getHelper(app, DatabaseHelper.class);
        try {
            // The new pack is saved locally with Alpine's ID as its category.
            assertEquals(alpine.getID(), helper.getPackDao().queryForEq("name", "Ridge walk").get(0).getCategoryID());
        } finally {
            OpenHelperManager.releaseHelper();
        }
    }

    /** Job 10: picking a category narrows the library to that category's public packs. */
    @Test
    public void theLibraryFiltersByCategory() throws Exception {
        // A signed-in account that is not the admin account.
        PackBuilderActivity main = start("walker@mgp.example");
        RestPackDataProviderImpl remote = new RestPackDataProviderImpl(app);
        // Each entry holds a name, a category and a private flag; Secret kit is private.
        for (Object[] made : new Object[][] { { "Summit kit", alpine, false }, { "Trail kit", hiking, false },
                { "Secret kit", alpine, true } }) {
            Pack pack = new Pack();
            pack.setName((String) made[0]);
            pack.setCategoryID(((Category) made[1]).getID());
            pack.setPrivate((Boolean) made[2]);
            // Packs go to the server replacement so the library, which reads from it, can list
            // them.
            remote.putPack(app, pack, new DataReceiver<Pack>() {});
        }
        main.getSupportActionBar().selectTab(main.getSupportActionBar().getTabAt(1));
        // The library loads in the background, so the test waits for a row before checking any.
        AppHost.waitFor(() -> AppHost.rows(AppHost.list(main)).contains("Trail kit"));
        assertTrue(AppHost.rows(AppHost.list(main)).contains("Summit kit"));

        AppHost.select(main, R.id.changeCategory);
        SelectCategoryActivity picker = AppHost.launchNext(main);
        AppHost.list(picker).getChildAt(0).findViewById(R.id.showChildren).performClick();
        AppHost.tap(AppHost.list(picker), 0);
        AppHost.returnTo(main, picker);
        // It then waits until the filtered list replaces the full one: Trail kit is under Hiking,
        // and private Secret kit is never shown, so Summit kit alone remains.
        AppHost.waitFor(() -> !AppHost.rows(AppHost.list(main)).contains("Trail kit"));
        assertEquals(Arrays.asList("Summit kit"), AppHost.rows(AppHost.list(main)));
    }
}
