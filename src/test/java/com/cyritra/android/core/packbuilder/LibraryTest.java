/*
 * Robolectric tests of the library tab, pack thumbs and copies, and item pictures. setUp starts
 * the test server, adds two accounts, opens the main screen and signs in the owner. publish then
 * puts packs and their items on the server as that owner. switchToHikerAndOpenLibrary changes to
 * the second account and selects tab 1, so the library is seen by someone other than the packs'
 * owner. The tab and open helpers call AppHost.settle after each UI action so that lists are
 * loaded before rows are read.
 */
package com.cyritra.android.core.packbuilder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import com.cyritra.android.core.AppHost;
import com.cyritra.android.core.MGPAndroidApplication;
import com.cyritra.android.core.R;
import com.cyritra.android.core.acctlist.AccountListActivity;
import com.cyritra.android.core.dataprovider.DataReceiver;
import com.cyritra.android.core.dataprovider.ImageCache;
import com.cyritra.android.core.dataprovider.async.AsyncPackCopier;
import com.cyritra.android.core.dataprovider.entities.Pack;
import com.cyritra.android.core.dataprovider.entities.PackItem;
import com.cyritra.android.core.dataprovider.local.LocalPackDataProviderImpl;
import com.cyritra.android.core.dataprovider.remote.async.AsyncRemotePackUnlister;
import com.cyritra.android.core.dataprovider.remote.rest.RestPackDataProviderImpl;
import com.cyritra.android.core.dataprovider.remote.rest.RestPackItemDataProviderImpl;
import com.cyritra.android.core.packbuilder.activity.AddEditPackActivity;
import com.cyritra.android.core.packbuilder.activity.PackBuilderActivity;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import stubdevice.ShadowGoogleAccounts;

/**
 * The library (job 10), thumbs and copies (job 12) and item pictures (job 13). Library packs are
 * put on the server by another user, signed in first, through the app's REST providers.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowGoogleAccounts.class)
public class LibraryTest {

    private MGPAndroidApplication app;
    private PackBuilderActivity main;
    /**
     * Sends requests as whichever account is signed in, so publish writes as the owner.
     */
    private RestPackDataProviderImpl packs;

    @Before
    public void setUp() throws Exception {
        AppHost.startServer();
        app = (MGPAndroidApplication) RuntimeEnvironment.getApplication();
        packs = new RestPackDataProviderImpl(app);
        // Both accounts are added before the app starts, so the account list offers both.
        AppHost.addGoogleAccount("owner@mgp.example");
        AppHost.addGoogleAccount("hiker@mgp.example");
        main = AppHost.start();
        // The owner signs in first, so every pack published in a test belongs to the owner and not
        // to the hiker.
        signIn("owner@mgp.example");
    }

    @After
    public void tearDown() {
        AppHost.reset();
    }

    /** Picks the account in the account list, as the user does at the start or from the menu. */
    private void signIn(String account) throws Exception {
        AccountListActivity accounts = AppHost.launchNext(main);
        ListView list = AppHost.list(accounts);
        // The row is found by its text, so the click reaches the right account whatever order the
        // list uses.
        list.performItemClick(null, AppHost.rows(list).indexOf(account), 0);
        AppHost.returnTo(main, accounts);
    }

    /** The signed-in user saves a pack with its items on the server. */
    private Pack publish(String name, boolean isPublic, PackItem... items) {
        final Pack pack = new Pack();
        pack.makeNew();
        pack.setName(name);
        pack.setDescription("");
        // Private is the inverse of the public flag passed in.
        pack.setPrivate(!isPublic);
        packs.putPack(app, pack, new DataReceiver<Pack>() {
        });
        for (PackItem item : items) {
            // Each item takes the pack's ID only after the pack has been put, and all items are
            // then synced in one call.
            item.setPackID(pack.getID());
        }
        new RestPackItemDataProviderImpl(app).syncPackItems(Arrays.asList(items), app, new DataReceiver<List<PackItem>>() {
        });
        return pack;
    }

    private static PackItem item(String name, PackItem container) {
        PackItem item = new PackItem();
        item.makeNew();
        item.setName(name);
        item.setDescription("");
        // Items given no container become containers themselves, and items given one become plain
        // children of it. One call therefore builds a two-level tree.
        item.setContainer(container == null);
        item.setParent(container);
        return item;
    }

    private void switchToHikerAndOpenLibrary() throws Exception {
        // changeAccount opens the account list that signIn drives. Tab 1 is the library.
        AppHost.select(main, R.id.changeAccount);
        signIn("hiker@mgp.example");
        tab(1);
    }

    private void tab(int index) {
        main.getSupportActionBar().selectTab(main.getSupportActionBar().getTabAt(index));
        AppHost.settle();
    }

    private void open(String row) {
        ListView list = AppHost.list(main);
        list.performItemClick(null, AppHost.rows(list).indexOf(row), 0);
        AppHost.settle();
    }

    private int thumbIcon() {
        // Reads which drawable resource the thumb icon was created from. This tells the plain
        // thumb apart from the highlighted one.
        return shadowOf(AppHost.menu(main).findItem(R.id.thumb).getIcon()).getCreatedFromResId();
    }

    @Test
    public void libraryListsPublicPacksByThumbsAndOpensTheirItemsFromTheServer() throws Exception {
        PackItem bag = item("Bag", null);
        publish("Lib Tarp", true);
        Pack stove = publish("Lib Stove", true, bag, item("Pot", bag));
        publish("Lib Secret", false);
        packs.thumbPack(app, stove.getID(), true, new DataReceiver<Pack>() {
        });
        switchToHikerAndOpenLibrary();

        List<String> rows = AppHost.rows(AppHost.list(main));
        // The "  x1" suffix shows one thumb. The thumbed stove must come before the unthumbed
        // tarp, and the private pack must not be listed.
        assertTrue(rows.toString(), rows.indexOf("Lib Stove  x1") >= 0 && rows.indexOf("Lib Stove  x1") < rows.indexOf("Lib Tarp"));
        assertFalse(rows.contains("Lib Secret"));

        open("Lib Stove  x1");
        // Only the top-level Bag appears, labelled with its one child. showChildren then moves
        // down to Pot.
        assertEquals(Arrays.asList("Bag Container 1"), AppHost.rows(AppHost.list(main)));
        AppHost.list(main).getChildAt(0).findViewById(R.id.showChildren).performClick();
        assertEquals(Arrays.asList("Pot"), AppHost.rows(AppHost.list(main)));
    }

    @Test
    public void anOwnerUnlistsAPackFromTheLibrary() throws Exception {
        Pack tarp = publish("Lib Unlisted", true);
        // The list is thread-safe because the callback may run off the test thread. A failure
        // message is recorded too, so a failing assert shows it.
        final List<String> result = new CopyOnWriteArrayList<String>();
        new AsyncRemotePackUnlister(main.getMGPContext(), new DataReceiver<Void>() {
            public void onSuccess(Void none) {
                result.add("unlisted");
            }

            public void onFailure(String message) {
                result.add(message);
            }
        }).execute(tarp.getID());
        // Polls until either callback has run.
        AppHost.waitFor(() -> !result.isEmpty());
        assertEquals(Arrays.asList("unlisted"), result);
        switchToHikerAndOpenLibrary();
        assertFalse(AppHost.rows(AppHost.list(main)).contains("Lib Unlisted"));
    }

    @Test
    public void aLibraryPackIsThumbedAndCopiedIntoMyPacksWithItsNesting() throws Exception {
        PackItem bag = item("Bag", null);
        publish("Lib Kit", true, bag, item("Pot", bag));
        switchToHikerAndOpenLibrary();
        open("Lib Kit");

        // The icon is plain before thumbing and highlighted after. Going up then shows the pack
        // with one thumb.
        assertEquals(R.drawable.thumb, thumbIcon());
        AppHost.select(main, R.id.thumb);
        assertEquals(R.drawable.thumb_highlight, thumbIcon());
        main.findViewById(R.id.upLevel).performClick();
        AppHost.settle();
        assertTrue(AppHost.rows(AppHost.list(main)).contains("Lib Kit  x1"));
        open("Lib Kit  x1");
        // Thumbing again removes the thumb, so the icon is plain once more.
        AppHost.select(main, R.id.thumb);
        assertEquals(R.drawable.thumb, thumbIcon());

        AppHost.select(main, R.id.copyPack);
        // Copying asks for confirmation first. The edit screen it then opens is filled in with
        // "Copy of " and the pack name.
        AppHost.press(main, DialogInterface.BUTTON_POSITIVE);
        AddEditPackActivity edit = AppHost.launchNext(main);
        EditText name = (EditText) edit.findViewById(R.id.nameEdit);
        assertEquals("Copy of Lib Kit", name.getText().toString());
        name.setText("My Kit");
        AppHost.click(edit, "Done");
        AppHost.returnTo(main, edit);

        tab(0);
        assertTrue(AppHost.rows(AppHost.list(main)).contains("My Kit"));
        // The copy's local ID comes from the edit screen's packID extra, and its owner is the
        // hiker.
        Pack copy = new LocalPackDataProviderImpl().getPack(app, edit.getIntent().getStringExtra("packID"));
        assertEquals(app.getUserID(), copy.getOwnerID());
        open("My Kit");
        assertEquals(Arrays.asList("Bag Container 1"), AppHost.rows(AppHost.list(main)));
        tab(1);
        // The original stays in the library. With its thumb removed, it shows no count.
        assertTrue(AppHost.rows(AppHost.list(main)).contains("Lib Kit"));
    }

    @Test
    public void aCopyWhoseItemsCannotBeReadIsAFailure() throws Exception {
        // The pack exists only on the device and has no items, so the copier must call onFailure
        // rather than onSuccess.
        Pack empty = new Pack();
        empty.setName("Empty");
        new LocalPackDataProviderImpl().updatePack(app, empty);
        final List<String> result = new CopyOnWriteArrayList<String>();
        new AsyncPackCopier(main.getMGPContext(), new DataReceiver<Pack>() {
            public void onSuccess(Pack copy) {
                result.add("copied");
            }

            public void onFailure(String message) {
                result.add("failed");
            }
        }).execute(empty.getID());
        AppHost.waitFor(() -> !result.isEmpty());
        assertEquals(Arrays.asList("failed"), result);
    }

    @Test
    public void aPictureTakenForAnItemIsUploadedAndItsThumbnailShown() throws Exception {
        Pack pack = new Pack();
        pack.setName("Day hike");
        new LocalPackDataProviderImpl().updatePack(app, pack);
        PackItem water = item("Water", null);
        water.setPackID(pack.getID());
        new LocalPackDataProviderImpl().updatePackItem(app, water);
        // Moving away and back reloads My Packs so the new pack appears.
        tab(1);
        tab(0);
        open("Day hike");

        AppHost.longPress(AppHost.list(main), 0);
        AppHost.choose("Add picture");
        Bitmap picture = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        picture.eraseColor(0xff336699);
        // A 400 by 300 picture of one colour is handed to the app as the camera result.
        AppHost.takePicture(main, picture);

        PackItem stored = new LocalPackDataProviderImpl().getPackItem(app, water.getID());
        // The serve URL is "/images/" followed by the thumbnail ID.
        assertEquals("/images/" + stored.getThumbnailID(), stored.getThumbnailServeURL());
        ImageView image = (ImageView) AppHost.list(main).getChildAt(0).findViewById(R.id.packItemImage);
        Bitmap shown = ((BitmapDrawable) image.getDrawable()).getBitmap();
        // The shown thumbnail is 200 wide, half the 400 of the picture taken, and it keeps the
        // picture's colour.
        assertEquals(200, shown.getWidth());
        assertEquals(0xff336699, shown.getPixel(10, 10));

        // A row reused for another item before its download ends shows no image of the first.
        PackItem map = item("Map", null);
        map.setPackID(pack.getID());
        new LocalPackDataProviderImpl().updatePackItem(app, map);
        tab(1);
        tab(0);
        open("Day hike");
        // Emptying the cache forces both rows to download their images again.
        ImageCache.removeAll();
        ListView list = AppHost.list(main);
        // Which row is Water is found by name, because the list order is not assumed.
        int first = ((PackItem) list.getAdapter().getItem(0)).getName().equals("Water") ? 0 : 1;
        View row = list.getAdapter().getView(first, null, list);
        // Water's row is reused for the other item before settling. The Water download that
        // finishes afterwards must not appear in it, so the image ends with no bitmap.
        list.getAdapter().getView(1 - first, row, list);
        AppHost.settle();
        assertNull(((BitmapDrawable) ((ImageView) row.findViewById(R.id.packItemImage)).getDrawable()).getBitmap());
    }
}
