/*
 * Robolectric tests of My Packs, each starting the app and confirming the account. They cover
 * adding, editing and deleting packs and items, walking container trees, checklist mode, sharing,
 * and the async tasks that report back. Data is usually stored through the local provider before
 * start, so the first screen shows it. The type, text and tap helpers drive the screens, and
 * stored finds a saved pack by name to check what the UI wrote. setUp starts the test server and
 * tearDown resets AppHost.
 */
package com.cyritra.android.core.packbuilder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.text.Html;
import android.text.Spanned;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.cyritra.android.core.AppHost;
import com.cyritra.android.core.MGPAndroidApplication;
import com.cyritra.android.core.R;
import com.cyritra.android.core.category.activity.SelectCategoryActivity;
import com.cyritra.android.core.dataprovider.DataReceiver;
import com.cyritra.android.core.dataprovider.entities.Category;
import com.cyritra.android.core.dataprovider.entities.Pack;
import com.cyritra.android.core.dataprovider.entities.PackItem;
import com.cyritra.android.core.dataprovider.local.LocalCategoryCachingDataProviderImpl;
import com.cyritra.android.core.dataprovider.local.LocalPackDataProviderImpl;
import com.cyritra.android.core.dataprovider.local.async.AsyncPackItemUpdater;
import com.cyritra.android.core.dataprovider.local.async.PackChecklistEnableAsyncTask;
import com.cyritra.android.core.dataprovider.local.dao.DatabaseHelper;
import com.cyritra.android.core.packbuilder.activity.AddEditPackActivity;
import com.cyritra.android.core.packbuilder.activity.AddEditPackItemActivity;
import com.cyritra.android.core.packbuilder.activity.PackItemContainerSelectActivity;
import com.cyritra.android.core.packbuilder.activity.PackBuilderActivity;
import com.j256.ormlite.android.apptools.OpenHelperManager;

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
import org.robolectric.shadows.ShadowToast;

import stubdevice.ShadowGoogleAccounts;

/** Jobs 5 to 9: packs and their items in My Packs, each from the app's start. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowGoogleAccounts.class)
public class MyPacksTest {

    /**
     * Writes to and reads from the device's store directly, seeding data and checking results
     * apart from the UI.
     */
    private final LocalPackDataProviderImpl store = new LocalPackDataProviderImpl();

    @Before
    public void setUp() throws Exception {
        AppHost.startServer();
    }

    @After
    public void tearDown() {
        AppHost.reset();
    }

    private static void type(Activity activity, int field, String text) {
        ((EditText) activity.findViewById(field)).setText(text);
    }

    private static String text(Activity activity, int field) {
        return ((TextView) activity.findViewById(field)).getText().toString();
    }

    /** Taps a row of the list shown, or the up arrow (row -1). */
    private static void tap(Activity activity, int row) {
        // Row -1 means the up arrow. A settle follows it, because going up reloads the list. Other
        // rows go through AppHost.tap.
        if (row < 0) {
            activity.findViewById(R.id.upLevel).performClick();
            AppHost.settle();
        } else {
            AppHost.tap(AppHost.list(activity), row);
        }
    }

    private Pack stored(String name) {
        MGPAndroidApplication app = (MGPAndroidApplication) RuntimeEnvironment.getApplication();
        // Returns the first of the user's packs with the name, or null when there is none. The
        // asserts after a deletion rely on that null.
        for (Pack pack : store.getMyPacks(app, app.getUserID(), false)) {
            if (pack.getName().equals(name)) {
                return pack;
            }
        }
        return null;
    }

    private Pack pack(String name) {
        Pack pack = new Pack();
        pack.setName(name);
        return store.updatePack(RuntimeEnvironment.getApplication(), pack);
    }

    private PackItem item(Pack pack, PackItem parent, String name, int quantity, boolean container) {
        PackItem item = new PackItem();
        item.setPackID(pack.getID());
        // A null parent makes a top-level item.
        item.setParentID(parent == null ? null : parent.getID());
        item.setName(name);
        item.setDescription(""); // as the item editor stores a blank one
        item.setQuantity(quantity);
        item.setContainer(container);
        return store.updatePackItem(RuntimeEnvironment.getApplication(), item);
    }

    @Test
    public void addEditAndDeleteAPack() throws Exception {
        // The category is stored before start, so it is row 0 in the category picker later.
        Category gear = new Category();
        gear.setName("Camping");
        new LocalCategoryCachingDataProviderImpl().updateCategories(RuntimeEnvironment.getApplication(),
                Arrays.asList(gear), new DataReceiver<List<Category>>() { });
        PackBuilderActivity main = AppHost.startAndConfirmAccount();

        AppHost.select(main, R.id.add);
        AddEditPackActivity add = AppHost.launchNext(main);
        AppHost.click(add, "Done");
        // An empty name is refused with a toast, and the screen stays open.
        assertEquals("Give you pack a name", ShadowToast.getTextOfLatestToast());
        assertFalse(add.isFinishing());
        type(add, R.id.nameEdit, "Tent");
        AppHost.click(add, "Done");
        AppHost.returnTo(main, add);
        // Saving a new pack opens it straight away. Going up returns to the pack list.
        assertEquals("Tent", main.getSupportActionBar().getTitle());
        tap(main, -1);
        assertEquals(Arrays.asList("Tent"), AppHost.rows(AppHost.list(main)));

        assertEquals(Arrays.asList("Edit", "Delete"), AppHost.longPress(AppHost.list(main), 0));
        AppHost.choose("Edit");
        AddEditPackActivity edit = AppHost.launchNext(main);
        assertEquals("Tent", text(edit, R.id.nameEdit));
        type(edit, R.id.nameEdit, "Big tent");
        type(edit, R.id.descriptionEdit, "Three seasons");
        ((CheckBox) edit.findViewById(R.id.publicCheckbox)).setChecked(true);
        AppHost.click(edit, "Change category");
        SelectCategoryActivity categories = AppHost.launchNext(edit);
        tap(categories, 0);
        AppHost.returnTo(edit, categories);
        AppHost.click(edit, "Done");
        AppHost.returnTo(main, edit);
        // A pack's row shows its name followed by its description.
        assertEquals(Arrays.asList("Big tent Three seasons"), AppHost.rows(AppHost.list(main)));
        Pack saved = stored("Big tent");
        assertFalse(saved.isPrivate());
        assertEquals(gear.getID(), saved.getCategoryID());

        // An item is added so that the test can check what deleting the pack does to its items.
        PackItem stove = item(saved, null, "Stove", 1, false);
        AppHost.longPress(AppHost.list(main), 0);
        AppHost.choose("Delete");
        AppHost.press(main, DialogInterface.BUTTON_POSITIVE);
        assertEquals(Arrays.asList(), AppHost.rows(AppHost.list(main)));
        assertNull(stored("Big tent"));
        // The pack leaves the user's list, but its item is still stored and marked deleted.
        assertTrue(store.getPackItem(RuntimeEnvironment.getApplication(), stove.getID()).isDeleted());
    }

    @Test
    public void aPackGoneSinceTheListLoadedOpensWithoutEndlessLoading() throws Exception {
        Pack gone = pack("Gone");
        PackBuilderActivity main = AppHost.startAndConfirmAccount();
        DatabaseHelper helper = OpenHelperManager.getHelper(RuntimeEnvironment.getApplication(), DatabaseHelper.class);
        try {
            // The row is deleted behind the loaded list, so the tap below opens a pack that no
            // longer exists. Loading must still end.
            helper.getPackDao().deleteById(gone.getID());
        } finally {
            OpenHelperManager.releaseHelper();
        }
        tap(main, 0);
        assertFalse(main.isLoading());
    }

    @Test
    public void aRecreatedMainScreenHasOnePackListThatStillOpensPacks() throws Exception {
        pack("Kit");
        PackBuilderActivity main = AppHost.recreate(AppHost.startAndConfirmAccount());
        // After recreation the content container holds exactly one child.
        assertEquals(1, ((ViewGroup) main.findViewById(R.id.contentContainer)).getChildCount());
        tap(main, 0);
        assertEquals("Kit", main.getSupportActionBar().getTitle());
    }

    @Test
    public void openAPackAndWalkItsTree() throws Exception {
        Pack kit = pack("Kit");
        PackItem bag = item(kit, null, "Bag", 1, true);
        item(kit, bag, "Stove", 1, false);
        item(kit, bag, "Pot", 1, false);
        item(kit, null, "Tent", 2, false);
        PackBuilderActivity main = AppHost.startAndConfirmAccount();

        tap(main, 0);
        assertEquals("Kit", main.getSupportActionBar().getTitle());
        ListView items = AppHost.list(main);
        // A container row shows its child count, and a quantity above 1 shows as a prefix.
        assertEquals(Arrays.asList("Bag Container 2", "2 x Tent"), AppHost.rows(items));
        items.getChildAt(0).findViewById(R.id.showChildren).performClick();
        AppHost.settle();
        assertEquals("Bag", text(main, R.id.treeTitle));
        // Pot is shown before Stove, although Stove was stored first.
        assertEquals(Arrays.asList("Pot", "Stove"), AppHost.rows(items));
        // The first up goes from Bag to the pack's top level. The second goes back to the pack
        // list.
        tap(main, -1);
        assertEquals(Arrays.asList("Bag Container 2", "2 x Tent"), AppHost.rows(items));
        tap(main, -1);
        assertEquals(Arrays.asList("Kit"), AppHost.rows(AppHost.list(main)));
    }

    private PackBuilderActivity startInPack(String name, String... items) throws Exception {
        Pack pack = pack(name);
        for (String item : items) {
            item(pack, null, item, 1, false);
        }
        PackBuilderActivity main = AppHost.startAndConfirmAccount();
        tap(main, 0);
        return main;
    }

    @Test
    public void addEditAndDeleteItems() throws Exception {
        PackBuilderActivity main = startInPack("Kit");

        AppHost.select(main, R.id.add_item);
        AddEditPackItemActivity add = AppHost.launchNext(main);
        AppHost.click(add, "Done");
        // An item with no name is refused with its own toast.
        assertEquals("Give your item a name", ShadowToast.getTextOfLatestToast());
        type(add, R.id.nameEdit, "Bag");
        ((CheckBox) add.findViewById(R.id.containerCheckbox)).setChecked(true);
        AppHost.click(add, "Done");
        AppHost.returnTo(main, add);
        AppHost.select(main, R.id.add_item);
        add = AppHost.launchNext(main);
        type(add, R.id.nameEdit, "Stove");
        type(add, R.id.quantityEdit, "2");
        type(add, R.id.descriptionEdit, "Gas");
        ((CheckBox) add.findViewById(R.id.optionalCheckbox)).setChecked(true);
        AppHost.click(add, "Change container");
        PackItemContainerSelectActivity containers = AppHost.launchNext(add);
        // Only containers are offered as a parent.
        assertEquals(Arrays.asList("Bag Container"), AppHost.rows(AppHost.list(containers)));
        tap(containers, 0);
        AppHost.returnTo(add, containers);
        assertEquals("Bag", text(add, R.id.parentNameView));
        AppHost.click(add, "Done");
        AppHost.returnTo(main, add);
        ListView items = AppHost.list(main);
        assertEquals(Arrays.asList("Bag Container 1"), AppHost.rows(items));
        items.getChildAt(0).findViewById(R.id.showChildren).performClick();
        AppHost.settle();
        // The row shows the quantity prefix, the description and an Optional mark.
        assertEquals(Arrays.asList("2 x Stove Gas Optional"), AppHost.rows(items));

        // A plain tap on an item opens its editor.
        AppHost.tap(items, 0);
        AddEditPackItemActivity edit = AppHost.launchNext(main);
        assertEquals("Stove", text(edit, R.id.nameEdit));
        assertEquals("Bag", text(edit, R.id.parentNameView));
        // Clearing the container moves Stove to the top level beside Bag.
        AppHost.click(edit, "Clear container");
        AppHost.click(edit, "Done");
        AppHost.returnTo(main, edit);
        assertEquals(Arrays.asList("Bag Container", "2 x Stove Gas Optional"), AppHost.rows(items));

        // Items offer "Add picture", which packs do not.
        assertEquals(Arrays.asList("Edit", "Delete", "Add picture"), AppHost.longPress(items, 1));
        AppHost.choose("Edit");
        edit = AppHost.launchNext(main);
        type(edit, R.id.quantityEdit, "1");
        AppHost.click(edit, "Done");
        AppHost.returnTo(main, edit);
        // At quantity 1 the prefix disappears.
        assertEquals(Arrays.asList("Bag Container", "Stove Gas Optional"), AppHost.rows(items));

        AppHost.longPress(items, 0);
        AppHost.choose("Delete");
        // Deleting the Bag container leaves Stove in place at the top level with no parent, as the
        // store checks below confirm.
        AppHost.press(main, DialogInterface.BUTTON_POSITIVE);
        assertEquals(Arrays.asList("Stove Gas Optional"), AppHost.rows(items));
        List<PackItem> left = store.getPackItems(RuntimeEnvironment.getApplication(), stored("Kit").getID());
        assertEquals(1, left.size());
        assertNull(left.get(0).getParentID());
    }

    @Test
    public void theOwnerTurnsChecklistModeOnAndOffAndChecksAreSaved() throws Exception {
        AppHost.addGoogleAccount("hiker@mgp.example");
        PackBuilderActivity main = AppHost.startAndConfirmAccount();
        AppHost.select(main, R.id.add);
        AddEditPackActivity add = AppHost.launchNext(main);
        type(add, R.id.nameEdit, "Kit");
        AppHost.click(add, "Done");
        AppHost.returnTo(main, add);
        Pack kit = stored("Kit");
        // A pack made through the editor is owned by the signed-in user.
        assertEquals(((MGPAndroidApplication) RuntimeEnvironment.getApplication()).getUserID(), kit.getOwnerID());
        PackItem tent = item(kit, null, "Tent", 1, false);
        // Going up and reopening rebuilds the list so it includes the new item.
        tap(main, -1);
        tap(main, 0);
        ListView items = AppHost.list(main);
        CheckBox check = (CheckBox) items.getChildAt(0).findViewById(R.id.packItemCheck);
        // The checkbox stays hidden outside checklist mode.
        assertFalse(check.isShown());

        AppHost.select(main, R.id.checklistMode);
        assertEquals("Checklist Mode Enabled for Kit", ShadowToast.getTextOfLatestToast());
        check = (CheckBox) items.getChildAt(0).findViewById(R.id.packItemCheck);
        assertTrue(check.isShown());
        // The settle lets the check be saved. The pack itself is then stored as a checklist.
        check.performClick();
        AppHost.settle();
        assertTrue(stored("Kit").isChecklist());
        tap(main, -1);
        tap(main, 0);
        items = AppHost.list(main);
        check = (CheckBox) items.getChildAt(0).findViewById(R.id.packItemCheck);
        // After reopening, the box is still shown and checked, so the check was saved on the item.
        assertTrue(check.isShown() && check.isChecked());

        AppHost.select(main, R.id.checklistMode);
        assertEquals("Checklist Mode Disabled, Your Checks are Saved.", ShadowToast.getTextOfLatestToast());
        assertFalse(items.getChildAt(0).findViewById(R.id.packItemCheck).isShown());
        assertFalse(stored("Kit").isChecklist());
        // Turning the mode off hides the boxes and clears the pack's flag, but the item stays
        // checked.
        assertTrue(store.getPackItem(RuntimeEnvironment.getApplication(), tent.getID()).isChecked());
    }

    @Test
    public void checklistModeIsSavedOnEachPackNotYetInIt() throws Exception {
        Pack on = pack("On");
        on.setChecklist(true);
        store.updatePack(RuntimeEnvironment.getApplication(), on);
        pack("Off");
        PackBuilderActivity main = AppHost.startAndConfirmAccount();
        final List<String> saved = new CopyOnWriteArrayList<String>();
        // Both packs are passed with enable set to true. The listener only hears of Off, because
        // On is already a checklist.
        new PackChecklistEnableAsyncTask(main.getMGPContext(), new PackChecklistEnableAsyncTask.Listener() {
            public void packChecklistEnableSuccess(Pack pack) {
                saved.add(pack.getName());
            }
        }, true).execute(stored("On"), stored("Off"));
        AppHost.waitFor(() -> !saved.isEmpty());
        assertEquals(Arrays.asList("Off"), saved);
        assertTrue(stored("Off").isChecklist());
    }

    @Test
    public void anItemSaveIsReportedOnTheMainThread() throws Exception {
        PackItem tent = item(pack("Kit"), null, "Tent", 1, false);
        PackBuilderActivity main = AppHost.startAndConfirmAccount();
        final List<Boolean> onMainThread = new CopyOnWriteArrayList<Boolean>();
        new AsyncPackItemUpdater(main.getMGPContext(), new AsyncPackItemUpdater.Listener() {
            public void onUpdateSuccess(PackItem item) {
                // Records whether the callback ran on the main looper.
                onMainThread.add(Looper.myLooper() == Looper.getMainLooper());
            }

            public void onUpdateFailure() {
            }
        }).execute(tent);
        AppHost.waitFor(() -> !onMainThread.isEmpty());
        assertEquals(Arrays.asList(true), onMainThread);
    }

    @Test
    public void shareAPackAsHtml() throws Exception {
        Pack kit = pack("Kit");
        PackItem tent = item(kit, null, "Tent", 1, false);
        // The description is added after creation and saved with a second update.
        tent.setDescription("Two people");
        store.updatePackItem(RuntimeEnvironment.getApplication(), tent);
        item(kit, null, "Stove", 1, false);
        PackBuilderActivity main = AppHost.startAndConfirmAccount();
        tap(main, 0);

        AppHost.select(main, R.id.share);
        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("Share pack with", chooser.getStringExtra(Intent.EXTRA_TITLE));
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/html", send.getType());
        assertEquals("Pack List: Kit", send.getStringExtra(Intent.EXTRA_SUBJECT));
        CharSequence text = send.getCharSequenceExtra(Intent.EXTRA_TEXT);
        // In the plain text each item is a name line, then its description if any, then a blank
        // line. The text ends with the app's sign-off.
        assertTrue(text.toString().contains("Tent\nTwo people\n\n"));
        assertTrue(text.toString().contains("Stove\n\n"));
        assertTrue(text.toString().trim().endsWith("Created with My Gear Pack"));
        // Converting the Spanned back to HTML shows item names in bold.
        assertTrue(Html.toHtml((Spanned) text).contains("<b>Stove</b>"));
    }

    @Test
    @Config(qualifiers = "large")
    public void inTwoPanesTheItemMenuReachesTheItemList() throws Exception {
        PackBuilderActivity main = startInPack("Kit", "Pot", "Stove");
        ListView items = (ListView) main.findViewById(R.id.contentContainer).findViewById(android.R.id.list);
        // Row 1 is Stove, because the items show in the same order as in the earlier test, Pot
        // first.
        AppHost.longPress(items, 1);
        AppHost.choose("Edit");
        AddEditPackItemActivity edit = AppHost.launchNext(main);
        assertEquals("Stove", text(edit, R.id.nameEdit));
    }
}
