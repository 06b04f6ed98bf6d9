/*
 * End-to-end Robolectric test of the sync menu action against the test server that AppHost starts
 * before each test. Packs and items made on the device are sent up in a first sync. Then changes
 * written directly through the REST providers, as another device or an admin would make them, meet
 * local deletions in a second sync. The pack and item helpers write through the local provider.
 * The sync helper drives the menu, waits for the saved last-sync time, and then runs the intent
 * services that sync started. serverPacks reads the server's sync details so the test can check
 * what arrived.
 */
package com.cyritra.android.core.dataprovider.sync;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;

import com.cyritra.android.core.AppHost;
import com.cyritra.android.core.MGPAndroidApplication;
import com.cyritra.android.core.R;
import com.cyritra.android.core.Util;
import com.cyritra.android.core.dataprovider.DataReceiver;
import com.cyritra.android.core.dataprovider.entities.Category;
import com.cyritra.android.core.dataprovider.entities.Pack;
import com.cyritra.android.core.dataprovider.entities.PackItem;
import com.cyritra.android.core.dataprovider.local.LocalPackDataProviderImpl;
import com.cyritra.android.core.dataprovider.local.dao.DatabaseHelper;
import com.cyritra.android.core.dataprovider.remote.rest.RestCategoryDataProviderImpl;
import com.cyritra.android.core.dataprovider.remote.rest.RestPackDataProviderImpl;
import com.cyritra.android.core.dataprovider.remote.rest.RestPackItemDataProviderImpl;
import com.cyritra.android.core.packbuilder.activity.PackBuilderActivity;
import com.cyritra.common.data.IDGenerator;
import com.cyritra.shared.rest.SyncDetailsMap;
import com.j256.ormlite.android.apptools.OpenHelperManager;

import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import stubdevice.ShadowGoogleAccounts;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowGoogleAccounts.class)
public class SyncTest {

    /**
     * The Robolectric application, cast in setUp. It gives access to the user ID and shared
     * preferences.
     */
    private MGPAndroidApplication app;
    /**
     * Writes straight to the device's store without going through any screen.
     */
    private final LocalPackDataProviderImpl local = new LocalPackDataProviderImpl();

    @Before
    public void setUp() throws Exception {
        AppHost.startServer();
        app = (MGPAndroidApplication) RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        AppHost.reset();
    }

    private Pack pack(String name) {
        Pack pack = new Pack();
        pack.setName(name);
        // The test only calls this after the account is confirmed, so the owner is that account's
        // user.
        pack.setOwnerID(app.getUserID());
        // The returned pack carries the ID that the later REST lookups use.
        return local.updatePack(app, pack);
    }

    private PackItem item(Pack pack, String name) {
        PackItem item = new PackItem();
        item.setName(name);
        item.setPackID(pack.getID());
        return local.updatePackItem(app, item);
    }

    /** Sync changes from the menu, then the intent services it started. */
    private void sync(PackBuilderActivity main) throws Exception {
        // The time is taken before the menu is pressed. The wait below then only passes once a
        // sync started by this call has saved a lastSyncDate at or after it. An earlier sync, or
        // the default of 0, cannot satisfy it.
        final long before = System.currentTimeMillis();
        final SharedPreferences prefs = app.getSharedPreferences(Util.SHARED_PREFS, 0);
        AppHost.select(main, R.id.syncChanges);
        AppHost.waitFor(() -> prefs.getLong("lastSyncDate", 0) >= before);
        // This runs only after the wait, so the services the sync started have already been
        // queued.
        AppHost.runStartedIntentServices();
    }

    /** The server's sync details of all the user's packs. */
    private SyncDetailsMap serverPacks() {
        // The one-slot array lets the anonymous receiver hand its value out. The slot is read as
        // soon as syncDetails returns, so if onSuccess has not run by then, null is returned.
        final SyncDetailsMap[] result = new SyncDetailsMap[1];
        // No client details are passed, so what comes back is the server's own set of packs.
        new RestPackDataProviderImpl(app).syncDetails(new SyncDetailsMap(), app, new DataReceiver<SyncDetailsMap>() {
            @Override
            public void onSuccess(SyncDetailsMap details) {
                result[0] = details;
            }
        });
        return result[0];
    }

    @Test
    public void syncSendsTheDevicesChangesAndBringsTheServersBack() throws Exception {
        AppHost.addGoogleAccount(AppHost.ADMINS);
        PackBuilderActivity main = AppHost.start();
        // Sync stays disabled until the account is confirmed.
        assertFalse(AppHost.menu(main).findItem(R.id.sync).isEnabled());
        AppHost.confirmAccount(main);
        assertTrue(AppHost.menu(main).findItem(R.id.sync).isEnabled());

        Pack tent = pack("Sync tent"), stove = pack("Sync stove"), lamp = pack("Sync lamp");
        PackItem pegs = item(tent, "Pegs"), gas = item(stove, "Gas");
        sync(main);
        SyncDetailsMap server = serverPacks();
        // containsAll is used because the server may hold other packs as well.
        assertTrue(server.keySet().containsAll(Arrays.asList(tent.getID(), stove.getID(), lamp.getID())));
        RestPackItemDataProviderImpl remoteItems = new RestPackItemDataProviderImpl(app);
        assertEquals("Pegs", remoteItems.getPackItems(tent.getID(), app).get(0).getName());
        assertEquals("Gas", remoteItems.getPackItems(stove.getID(), app).get(0).getName());

        // Another device of the user renames the stove and deletes the lamp; an admin adds a category.
        Date later = new Date(System.currentTimeMillis() + 1000);
        stove.setName("Sync camp stove");
        stove.setModified(later);
        lamp.setDeleted(true);
        lamp.setModified(later);
        // The empty receiver ignores the result. The call writes to the server only, leaving the
        // device's copies as they were.
        new RestPackDataProviderImpl(app).syncPacks(Arrays.asList(stove, lamp), app, new DataReceiver<List<Pack>>() { });
        Category hiking = new Category();
        hiking.setID(IDGenerator.getID());
        hiking.setName("Sync hiking");
        new RestCategoryDataProviderImpl(app).sync(Collections.singletonList(hiking), app);
        // This device deletes the tent, and the stove's gas.
        local.deletePack(app, tent.getID(), new DataReceiver<Void>() { });
        local.deletePackItem(app, gas.getID(), new DataReceiver<Void>() { });
        sync(main);

        server = serverPacks();
        // The tent's deletion reaches the server as a deleted flag, and its entry is still listed.
        assertTrue(server.get(tent.getID()).isServerDeleted());
        // A deleted pack's items read as null, while a live pack whose only item was deleted reads
        // as an empty list.
        assertNull(remoteItems.getPackItems(tent.getID(), app));
        assertTrue(remoteItems.getPackItems(stove.getID(), app).isEmpty());
        // Moving to the other tab and back reloads My Packs, so it shows what the sync stored.
        main.getSupportActionBar().selectTab(main.getSupportActionBar().getTabAt(1));
        main.getSupportActionBar().selectTab(main.getSupportActionBar().getTabAt(0));
        AppHost.settle();
        List<String> rows = AppHost.rows(AppHost.list(main));
        assertTrue(rows.toString(), rows.contains("Sync camp stove"));
        // The old stove name is gone because the server's renamed copy replaced it. The lamp was
        // deleted on the server and the tent on the device.
        assertFalse(rows.contains("Sync tent") || rows.contains("Sync lamp") || rows.contains("Sync stove"));
        // The helper is released in finally, so ORMLite's reference count stays balanced even when
        // an assert fails.
        DatabaseHelper helper = OpenHelperManager.getHelper(app, DatabaseHelper.class);
        try {
            assertEquals("Sync hiking", helper.getcategoryDao().queryForId(hiking.getID()).getName());
            // Pegs belonged to the deleted tent, so the device no longer holds it.
            assertNull(helper.getPackItemDao().queryForId(pegs.getID()));
        } finally {
            OpenHelperManager.releaseHelper();
        }
    }
}
