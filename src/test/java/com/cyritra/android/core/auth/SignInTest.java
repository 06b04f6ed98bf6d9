/*
 * Runs the whole sign-in flow against the server replacement, with the stub accounts shadow
 * standing in for the device's Google accounts. Each test starts the server in setUp, drives the
 * app through AppHost, and then reads the outcome from the application's AuthDetails, its offline
 * and admin flags, the local database and the screens. The cases covered are: no account, an admin
 * account, an account that gets no token, and a server redirect on a stored but stale sign-in.
 * AppHost.reset in tearDown clears what one test leaves behind before the next.
 */
package com.cyritra.android.core.auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;

import com.cyritra.android.core.AppHost;
import com.cyritra.android.core.MGPAndroidApplication;
import com.cyritra.android.core.R;
import com.cyritra.android.core.dataprovider.entities.Pack;
import com.cyritra.android.core.dataprovider.local.LocalPackDataProviderImpl;
import com.cyritra.android.core.dataprovider.local.dao.DatabaseHelper;
import com.cyritra.android.core.dataprovider.remote.rest.RestUserDataProviderImpl;
import com.cyritra.android.core.packbuilder.activity.PackBuilderActivity;
import com.j256.ormlite.android.apptools.OpenHelperManager;

import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowToast;

import stubdevice.ShadowGoogleAccounts;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowGoogleAccounts.class)
public class SignInTest {

    /**
     * The application object, whose AuthDetails and offline, authenticated and admin flags the
     * tests read directly.
     */
    private MGPAndroidApplication app;

    @Before
    public void setUp() throws Exception {
        // The server replacement has to be running before any screen starts, because starting the
        // main screen begins sign-in.
        AppHost.startServer();
        app = (MGPAndroidApplication) RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        AppHost.reset();
    }

    @Test
    public void withoutAGoogleAccountTheAppWorksOfflineOnTheStoredPacks() throws Exception {
        // The packs are written straight to the local store before the app starts, so offline mode
        // has something to show.
        for (String name : Arrays.asList("Tent", "Stove")) {
            Pack pack = new Pack();
            pack.setName(name);
            new LocalPackDataProviderImpl().updatePack(app, pack);
        }
        PackBuilderActivity main = AppHost.startAndConfirmAccount();

        // The main screen, stopped under the account list and started again, is bound once.
        assertEquals(1, shadowOf(app).getBoundServiceConnections().size());
        assertTrue(app.isOfflineMode());
        assertEquals(2, main.getSupportActionBar().getTabCount());
        assertEquals("My Packs", main.getSupportActionBar().getTabAt(0).getText());
        assertEquals("Library", main.getSupportActionBar().getTabAt(1).getText());
        // Rows appear as Stove, Tent, the reverse of the order they were stored in.
        assertEquals(Arrays.asList("Stove", "Tent"), AppHost.rows(AppHost.list(main)));

        main.getSupportActionBar().selectTab(main.getSupportActionBar().getTabAt(1));
        // Lets the tab change and the work it queues finish before the screen is read.
        AppHost.settle();
        assertTrue(AppHost.describe(main).contains("Sign in required"));
    }

    @Test
    public void signingInStoresTheServersUserAndAdminsGetTheirTools() throws Exception {
        AppHost.addGoogleAccount(AppHost.ADMINS);
        PackBuilderActivity main = AppHost.startAndConfirmAccount();

        AuthDetails details = app.getAuthDetails();
        assertTrue(app.isAuthenticated());
        assertFalse(app.isOfflineMode());
        assertTrue(details.getCookie().startsWith("SACSID="));
        assertTrue(app.isAdmin());
        // OrmLite counts helper users, so each getHelper is paired with releaseHelper in the
        // finally block, even when the assertion fails.
        DatabaseHelper helper = OpenHelperManager.getHelper(app, DatabaseHelper.class);
        try {
            // Signing in saves the server's user locally under the account name, with the same ID
            // that AuthDetails holds.
            assertEquals(details.getUserID(), helper.getMGPUserDao().queryForAccountName(AppHost.ADMINS).getID());
        } finally {
            OpenHelperManager.releaseHelper();
        }
        assertTrue(AppHost.menu(main).findItem(R.id.admin_auth).isVisible());

        // Expiring keeps the account name; only the validity ends.
        AppHost.select(main, R.id.admin_expireAuth);
        assertTrue(details.isExpired());
        assertEquals(AppHost.ADMINS, details.getAccountName());

        // Clearing drops the account, and with it the admin menu, since admin rights no longer
        // apply.
        AppHost.select(main, R.id.admin_clearAuth);
        assertNull(details.getAccountName());
        assertFalse(AppHost.menu(main).findItem(R.id.admin_auth).isVisible());

        // Changing the account opens the list again; confirming signs the same account back in.
        AppHost.select(main, R.id.changeAccount);
        AppHost.confirmAccount(main);
        assertTrue(app.isAuthenticated());
        assertEquals(AppHost.ADMINS, details.getAccountName());
    }

    @Test
    public void anAccountWithoutATokenGoesOffline() throws Exception {
        // The account is added through the shadow directly, not through AppHost.addGoogleAccount;
        // the test expects it to yield no token.
        ShadowGoogleAccounts accounts = Shadow.extract(AccountManager.get(app));
        accounts.addAccount(new Account("notoken@mgp.example", "com.google"));
        AppHost.startAndConfirmAccount();

        assertTrue(app.isOfflineMode());
        assertFalse(app.isAuthenticated());
        // The app is expected to tell the user about the fall-back to offline mode with this
        // toast.
        assertTrue(ShadowToast.showedToast("Failed to authenticate, enabling offline mode."));
    }

    @Test
    public void aRedirectFromTheServerClearsTheSignIn() {
        // These details look like a valid sign-in but carry a stale cookie, so the first server
        // call is expected to be redirected.
        AuthDetails details = app.getAuthDetails();
        details.setAccountName("hiker@mgp.example");
        details.setCookie("SACSID=stale");
        details.renew();
        try {
            // The request is made directly through the REST provider, with no screen involved.
            new RestUserDataProviderImpl(app).getCurrentUser();
        } catch (RuntimeException expected) {
            // Jersey reports the redirect to the caller as well.
        }
        // A redirect clears the cookie and the account name and marks the details expired, so the
        // next authenticate starts over.
        assertNull(details.getCookie());
        assertNull(details.getAccountName());
        assertTrue(details.isExpired());
    }
}
