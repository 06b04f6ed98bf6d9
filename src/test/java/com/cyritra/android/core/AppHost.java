/*
 * Drives Robolectric's shadows so that tests can act as the user. startServer launches a separate
 * JVM for the server replacement and waits until its port answers. start registers the service
 * binder and launches the launcher activity. Later activities are launched, finished and returned
 * to through the ActivityControllers kept in a map keyed by activity. Nearly every action ends
 * with settle, which idles the main looper until it stays quiet over several rounds. reset must
 * run after each test to drop the open database helper, the cached DAOs and the controllers.
 */
package com.cyritra.android.core;

import static org.robolectric.Shadows.shadowOf;

import android.accounts.AccountManager;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.IntentService;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.android.internal.view.menu.MenuBuilder;
import com.actionbarsherlock.app.ActionBar;
import com.cyritra.android.core.auth.AuthenticationService;
import com.cyritra.android.core.common.activity.MGPActivityBase;
import com.cyritra.android.core.dataprovider.local.dao.DatabaseHelper;
import com.cyritra.android.core.packbuilder.activity.PackBuilderActivity;
import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.j256.ormlite.dao.DaoManager;

import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowToast;

import stubdevice.ShadowGoogleAccounts;

/**
 * Does Android's part for the app under Robolectric, and no more: binds the app's service,
 * launches the activities that the app starts, hands results back, and reads what the screen
 * shows.
 */
public class AppHost {

    /** Account names that the server replacement signs in as admins. */
    public static final String ADMINS = "admin@mgp.example";

    /**
     * Starts the server replacement (stubs/server) as its own process on this machine, unless it
     * runs already; it ends with this JVM.
     */
    public static void startServer() throws Exception {
        // Reuses a server that is already answering on the port, whether it was started by an
        // earlier test or otherwise, since a second one could not bind the same port.
        if (serverAnswers()) {
            return;
        }
        // Runs with this JVM's own java binary and classpath. It passes the admin list as a system
        // property, the port, and the keystore named by the server.keystore property, and sends
        // all output to the file named by server.log.
        final Process server = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/java").getPath(),
                "-Dadmins=" + ADMINS, "-cp", System.getProperty("java.class.path"), "stubserver.StubServer",
                "443", System.getProperty("server.keystore"), "changeit")
                .redirectErrorStream(true).redirectOutput(new File(System.getProperty("server.log"))).start();
        // Kills the child process when the test JVM exits, so a run never leaves a server holding
        // the port.
        Runtime.getRuntime().addShutdownHook(new Thread(server::destroy));
        // Polls every 100 ms for up to 30 s. An exited process or a passed deadline fails at once
        // instead of hanging.
        long end = System.currentTimeMillis() + 30000;
        while (!serverAnswers()) {
            if (!server.isAlive() || System.currentTimeMillis() > end) {
                throw new IllegalStateException("The server replacement did not start.");
            }
            Thread.sleep(100);
        }
    }

    private static boolean serverAnswers() {
        try (Socket socket = new Socket()) {
            // Only tests whether a TCP connect succeeds within 500 ms; any IOException, whether a
            // refusal or a timeout, counts as not answering.
            socket.connect(new InetSocketAddress("127.0.0.1", 443), 500);
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    /** Puts a Google account on the device (needs the ShadowGoogleAccounts shadow). */
    public static void addGoogleAccount(String name) {
        // The device's AccountManager must be shadowed by ShadowGoogleAccounts, or the result of
        // Shadow.extract cannot be assigned.
        ShadowGoogleAccounts accounts = Shadow.extract(AccountManager.get(RuntimeEnvironment.getApplication()));
        accounts.addGoogleAccount(name);
    }

    /**
     * Forgets the database helper and DAOs that the app's tasks keep open, so that the next test
     * opens its own database; call it after each test.
     */
    public static void reset() {
        // OpenHelperManager hands out one shared helper; closing it and then clearing it makes the
        // next getHelper build a new one.
        OpenHelperManager.getHelper(RuntimeEnvironment.getApplication(), DatabaseHelper.class).close();
        OpenHelperManager.setHelper(null);
        // DAOs cached by ORMLite would otherwise keep pointing at the closed helper's connection
        // source.
        DaoManager.clearCache();
        // Drops the controllers of this test's activities, so recreate and returnTo in a later
        // test find no stale ones.
        controllers.clear();
    }

    /** Registers AuthenticationService's binder, as Android's bindService would reach it. */
    public static void registerServices() {
        // create() runs the service's onCreate before the binder is taken from it.
        AuthenticationService service = Robolectric.buildService(AuthenticationService.class).create().get();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AuthenticationService.class);
        // From then on, any bindService for this component receives this binder.
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(RuntimeEnvironment.getApplication(), AuthenticationService.class), service.onBind(intent));
    }

    /** The launcher activity, started as Android starts it, once its start has settled. */
    public static PackBuilderActivity start() {
        // The binder has to be registered before the launch, because the activities bind
        // AuthenticationService.
        registerServices();
        return launch(PackBuilderActivity.class, null);
    }

    /** The start as the user goes through it: the launcher, then the account list confirmed. */
    public static PackBuilderActivity startAndConfirmAccount() throws Exception {
        PackBuilderActivity main = start();
        // With no account stored, the launcher opens the account list, so confirming that list
        // completes the start.
        confirmAccount(main);
        return main;
    }

    /**
     * Holds every launched activity's controller, so that later lifecycle steps (stop, restart,
     * recreate, destroy) reach the same instance.
     */
    private static final Map<Activity, ActivityController<?>> controllers = new HashMap<Activity, ActivityController<?>>();

    private static <T extends Activity> T launch(Class<T> type, Intent intent) {
        // setup runs create, start, postCreate, resume and visible, so the activity is on screen
        // before settle runs.
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        controllers.put(controller.get(), controller);
        settle();
        return controller.get();
    }

    /** The activity made anew from its saved state, as Android does after a configuration change. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T recreate(T activity) {
        // The map entry moves to the new instance, and the old activity no longer has a
        // controller.
        ActivityController<?> controller = controllers.remove(activity).recreate();
        controllers.put(controller.get(), controller);
        settle();
        return (T) controller.get();
    }

    /** Runs the main thread's work and waits for the app's background tasks until all is quiet. */
    public static void settle() {
        // Five quiet rounds in a row end the loop, and any busy round resets the count to zero.
        // The loop therefore ends only after at least about 200 ms (5 × 40 ms) in which no new
        // work appeared.
        for (int quiet = 0; quiet < 5; ) {
            shadowOf(Looper.getMainLooper()).idle();
            boolean busy = !shadowOf(Looper.getMainLooper()).isIdle();
            try {
                Thread.sleep(40);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
            // Checked again after the sleep to catch work that background tasks posted in the
            // meantime; if either check finds work, the round counts as busy.
            busy |= !shadowOf(Looper.getMainLooper()).isIdle();
            quiet = busy ? 0 : quiet + 1;
        }
    }

    /** Waits, settling, until the condition holds. */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        // Allows 20 s overall; after each failed check, settle runs again before the next check.
        long end = System.currentTimeMillis() + 20000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("Timed out waiting.");
            }
            settle();
        }
    }

    /**
     * Launches the activity that the given one started last (for a result or not) over it, as
     * Android would (the one below stops), or gives null when it started none.
     */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T launchNext(Activity from) throws ClassNotFoundException {
        // peek leaves the intent in the queue, so returnTo can still take it, along with its
        // request code, later.
        Intent intent = shadowOf(from).peekNextStartedActivity();
        if (intent == null) {
            return null;
        }
        // The activity below is paused and stopped first, matching the lifecycle Android runs when
        // a new activity covers it.
        controllers.get(from).pause().stop();
        // The started intent is passed on, so the new activity sees its action and extras.
        return launch((Class<T>) Class.forName(intent.getComponent().getClassName()), intent);
    }

    /**
     * The user confirms the account list that the activity started (the only Google account on
     * the device, or none), and is back once the list has finished.
     */
    public static void confirmAccount(Activity from) throws Exception {
        Activity accounts = launchNext(from);
        // The account list is expected to show an alert whose positive button confirms the
        // account.
        press(accounts, DialogInterface.BUTTON_POSITIVE);
        returnTo(from, accounts);
    }

    /**
     * Once the activity on top has finished, closes it, restarts the one below, hands it the
     * result if it asked for one, and resumes it.
     */
    public static void returnTo(Activity below, Activity finished) throws Exception {
        // Waits, for up to 20 s through waitFor, until finish has been called on the activity.
        waitFor(finished::isFinishing);
        controllers.remove(finished).pause().stop().destroy();
        controllers.get(below).restart();
        // Both this call and the next take the queued start off their queues; a requestCode of 0
        // or more means the activity was started for a result.
        Intent started = shadowOf(below).getNextStartedActivity();
        if (shadowOf(below).getNextStartedActivityForResult().requestCode >= 0) {
            // Delivers the finished activity's result code and data to the onActivityResult of the
            // activity below.
            shadowOf(below).receiveResult(started, shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
        }
        // Resumed only after the result has been handed over, so the order matches Android's:
        // restart and start, then onActivityResult, then onResume.
        controllers.get(below).resume();
        settle();
    }

    /** The activity's dialog on top, if one is showing. */
    public static Dialog dialog(Activity activity) {
        Dialog shown = null;
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            Context context = dialog.getContext();
            // A dialog's context may be a wrapper around the activity, so it is unwrapped until an
            // Activity or a plain context is reached.
            while (context instanceof ContextWrapper && !(context instanceof Activity)) {
                context = ((ContextWrapper) context).getBaseContext();
            }
            if (dialog.isShowing() && context == activity) {
                // The loop goes on, so the last matching dialog in the shown list wins.
                shown = dialog;
            }
        }
        return shown;
    }

    /** Presses a button of the activity's alert. */
    public static void press(Activity activity, int whichButton) {
        ((AlertDialog) dialog(activity)).getButton(whichButton).performClick();
        settle();
    }

    /**
     * The activity's options menu as Android builds it when the user opens it: created and
     * prepared by the activity and its fragments, in the framework's own menu.
     */
    public static MenuBuilder menu(Activity activity) {
        MenuBuilder menu = new MenuBuilder(activity);
        // onCreatePanelMenu comes before onPreparePanel, so items hidden or disabled during
        // preparation show their final state only after this second call.
        activity.onCreatePanelMenu(Window.FEATURE_OPTIONS_PANEL, menu);
        activity.onPreparePanel(Window.FEATURE_OPTIONS_PANEL, null, menu);
        return menu;
    }

    /** Opens the options menu and selects an item of it, or of one of its submenus. */
    public static void select(Activity activity, int itemId) {
        MenuItem item = menu(activity).findItem(itemId);
        // A hidden or disabled item counts as absent, so a test cannot select an item the user
        // could not.
        if (item == null || !item.isVisible() || !item.isEnabled()) {
            throw new AssertionError("The menu offers no item " + itemId);
        }
        activity.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, item);
        settle();
    }

    /** The rows of a list as they are drawn: each row's texts. */
    public static List<String> rows(ListView list) {
        List<String> rows = new ArrayList<String>();
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            // Each row is built fresh with no convertView, so text from a recycled row cannot leak
            // into the result.
            rows.add(texts(adapter.getView(i, null, list)).trim());
        }
        return rows;
    }

    private static String texts(View view) {
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            // Only visible TextViews with text contribute, each followed by one space; for
            // example, "Title" and "Sub" give "Title Sub " before rows trims it.
            return view.getVisibility() == View.VISIBLE && text.length() > 0 ? text + " " : "";
        }
        StringBuilder result = new StringBuilder();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                result.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return result.toString();
    }

    /** The first list shown in the activity's window. */
    public static ListView list(Activity activity) {
        // Searches depth first from the decor view and returns the first match.
        return find(activity.getWindow().getDecorView(), ListView.class);
    }

    private static <T extends View> T find(View view, Class<T> type) {
        // isShown needs every ancestor to be visible as well, so views inside hidden containers
        // never match.
        if (type.isInstance(view) && view.isShown()) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** What the screen shows: title, tabs, list rows, a dialog and the latest toast. */
    public static String describe(MGPActivityBase activity) {
        StringBuilder screen = new StringBuilder();
        ActionBar bar = activity.getSupportActionBar();
        screen.append("Screen: ").append(activity.getClass().getSimpleName()).append('\n');
        screen.append("Title: ").append(bar.getTitle()).append('\n');
        for (int i = 0; i < bar.getTabCount(); i++) {
            // Marks the selected tab by comparing the tab objects themselves.
            screen.append("Tab: ").append(bar.getTabAt(i).getText())
                    .append(bar.getSelectedTab() == bar.getTabAt(i) ? " (selected)" : "").append('\n');
        }
        ListView list = list(activity);
        if (list != null) {
            for (String row : rows(list)) {
                screen.append("Row: ").append(row).append('\n');
            }
        }
        Dialog dialog = dialog(activity);
        if (dialog != null) {
            screen.append("Dialog: ").append(texts(dialog.getWindow().getDecorView()).trim()).append('\n');
        }
        // Reports the latest toast of the whole test, which may come from an earlier screen.
        if (ShadowToast.getTextOfLatestToast() != null) {
            screen.append("Toast: ").append(ShadowToast.getTextOfLatestToast()).append('\n');
        }
        return screen.toString();
    }

    /**
     * Runs the intent services that the app started, in the order it started them, as Android
     * would; other started services are left alone.
     */
    public static void runStartedIntentServices() throws ClassNotFoundException {
        // getNextStartedService takes each intent off the queue, so a service started twice runs
        // twice, and nothing runs again on a later call.
        for (Intent intent; (intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null; ) {
            Class<?> type = Class.forName(intent.getComponent().getClassName());
            if (IntentService.class.isAssignableFrom(type)) {
                // Each intent gets a new service instance, and its onHandleIntent runs
                // synchronously on this thread.
                Robolectric.buildIntentService(type.asSubclass(IntentService.class), intent).create().handleIntent();
            }
        }
        settle();
    }

    /**
     * Long-presses a row of the list as the user does: the titles of the context menu it opens,
     * or none when it opens none.
     */
    public static List<String> longPress(ListView list, int position) {
        settle();
        // Remembers the latest dialog, so one left over from earlier is not taken for a context
        // menu opened by this press.
        Dialog before = ShadowDialog.getLatestDialog();
        // getChildAt counts only the rows on screen, so the position is shifted by the first
        // visible one; the row must therefore be on screen.
        list.getChildAt(position - list.getFirstVisiblePosition()).performLongClick();
        settle();
        List<String> titles = new ArrayList<String>();
        Dialog menu = ShadowDialog.getLatestDialog();
        if (menu != before && menu != null && menu.isShowing()) {
            ListView items = ((AlertDialog) menu).getListView();
            for (int i = 0; i < items.getCount(); i++) {
                // Each item in the list of the context-menu dialog is a MenuItem, and its title is
                // what gets reported.
                titles.add(((MenuItem) items.getItemAtPosition(i)).getTitle().toString());
            }
        }
        return titles;
    }

    /** Picks the item so titled in the context menu that longPress opened. */
    public static void choose(String title) {
        // Uses the latest dialog, so choose must directly follow the longPress that opened the
        // menu.
        ListView items = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        for (int i = 0; i < items.getCount(); i++) {
            if (title.equals(((MenuItem) items.getItemAtPosition(i)).getTitle().toString())) {
                // Goes through the list's item click listener with the same arguments a tap would
                // give.
                items.performItemClick(items.getChildAt(i), i, items.getItemIdAtPosition(i));
                settle();
                return;
            }
        }
        throw new AssertionError("The context menu offers no " + title);
    }

    /** Taps a row of the list. */
    public static void tap(ListView list, int position) {
        settle();
        // As in longPress, the position is turned into a child index among the rows on screen.
        list.performItemClick(list.getChildAt(position - list.getFirstVisiblePosition()), position,
                list.getItemIdAtPosition(position));
        settle();
    }

    /** Clicks the shown button (or other view) of the activity that has the given text. */
    public static void click(Activity activity, String text) {
        View view = find(activity.getWindow().getDecorView(), text);
        if (view == null) {
            throw new AssertionError("Nothing shows " + text);
        }
        view.performClick();
        settle();
    }

    private static View find(View view, String text) {
        // Matches the whole text exactly, and only on a shown TextView; Buttons are TextViews too.
        if (view instanceof TextView && view.isShown() && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * The camera's answer to the ACTION_IMAGE_CAPTURE (without EXTRA_OUTPUT) that the activity
     * started: the picture as a small Bitmap in the "data" extra.
     */
    public static void takePicture(Activity activity, Bitmap picture) {
        // Takes the next queued start-for-result off its queue; that start has to be the camera
        // intent, or the test fails.
        Intent started = shadowOf(activity).getNextStartedActivityForResult().intent;
        if (!MediaStore.ACTION_IMAGE_CAPTURE.equals(started.getAction())) {
            throw new AssertionError("No camera was started: " + started);
        }
        // Delivers RESULT_OK through receiveResult, so the activity's onActivityResult gets the
        // bitmap under the key data.
        shadowOf(activity).receiveResult(started, Activity.RESULT_OK, new Intent().putExtra("data", picture));
        settle();
    }
}
