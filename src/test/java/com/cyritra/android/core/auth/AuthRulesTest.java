/*
 * Checks AuthenticationService's decision rules, the login task's failure path and
 * PackPermissionsChecker's owner rules. The authenticate helper records every listener callback in
 * the shared calls list, and the stub authenticator installed on the service writes to the same
 * list. That is why one returned list shows whether a call reported straight back to the listener
 * or handed over to sign-in. askedForAccount reads Robolectric's queue of started activities, so
 * each check uses up one queued start. The ordered assertions also carry AuthDetails state from
 * one step to the next.
 */
package com.cyritra.android.core.auth;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.cyritra.android.core.AppHost;
import com.cyritra.android.core.auth.task.GetCookieTask;
import com.cyritra.android.core.dataprovider.DataReceiver;
import com.cyritra.android.core.acctlist.AccountListActivity;
import com.cyritra.android.core.common.activity.IntentRequest;
import com.cyritra.android.core.common.activity.MGPActivityBase;
import com.cyritra.android.core.dataprovider.entities.Pack;
import com.cyritra.android.core.packbuilder.activity.PackBuilderActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

/** The rules every screen's sign-in and every pack's editing rest on. */
@RunWith(RobolectricTestRunner.class)
public class AuthRulesTest {

    /**
     * Shared by the listener callbacks and the stub authenticator, so both kinds of outcome land
     * in one ordered record.
     */
    private final List<String> calls = new ArrayList<String>();

    @After
    public void tearDown() {
        // Clears the app state left behind by AppHost so the next test starts fresh.
        AppHost.reset();
    }

    /** The listener calls one authenticate makes; "sign in" where it hands over to the authenticator. */
    private List<String> authenticate(AuthenticationService service, boolean force, boolean accountChosen,
            MGPActivityBase activity) {
        // Cleared first so each returned list holds only the outcome of this one authenticate
        // call.
        calls.clear();
        service.authenticate(force, accountChosen, activity, new AuthenticationListener() {
            public void onSuccess(AuthDetails authDetails) {
                calls.add("success");
            }

            public void onOffline(AuthDetails authDetails) {
                calls.add("offline");
            }

            public void onFailure(String message) {
                calls.add("failure");
            }
        });
        // A copy is returned, so the next call's clear cannot change a list that an assertion
        // still holds.
        return new ArrayList<String>(calls);
    }

    private static boolean askedForAccount(MGPActivityBase activity) {
        // Takes the next queued start off the queue, so a second check without a new start sees
        // nothing.
        IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        return started != null && started.requestCode == IntentRequest.REQUEST_AUTH
                && started.intent.getComponent().getClassName().equals(AccountListActivity.class.getName());
    }

    @Test
    public void authenticateSignsInOnlyWhenNeededAndAsksForAnAccountOnlyWhenNoneIsKnown() {
        PackBuilderActivity main = AppHost.start();
        AuthenticationService service = Robolectric.buildService(AuthenticationService.class).create().get();
        // The stub only records the hand-over and never calls the listener, so a hand-over shows
        // up as exactly "sign in".
        service.authenticator = new AsyncAuthenticator() {
            @Override
            public void authenticate(MGPActivityBase activity, AuthenticationListener listener) {
                calls.add("sign in");
            }
        };
        AuthDetails details = service.authDetails;
        details.clear();
        // Drops the starts made while the main screen came up, so the first askedForAccount check
        // sees only what authenticate starts.
        shadowOf(main).clearNextStartedActivities();

        // With no account and no force, the listener hears "offline" at once and the account list
        // is opened for a result.
        assertEquals(asList("offline"), authenticate(service, false, false, main));
        assertTrue(askedForAccount(main));
        assertEquals(asList("sign in"), authenticate(service, true, true, main));

        // Once an account is known and renewed, an unforced call succeeds without signing in,
        // while a forced one still hands over.
        details.setAccountName("hiker@mgp.example");
        details.renew();
        assertEquals(asList("success"), authenticate(service, false, false, main));
        assertEquals(asList("sign in"), authenticate(service, true, false, main));
        details.expire();
        // Expiry alone is enough to send an unforced call to sign in, and the account name
        // survives the expiry.
        assertEquals(asList("sign in"), authenticate(service, false, false, main));
        assertEquals("hiker@mgp.example", details.getAccountName());

        details.setOfflineMode(true);
        // Offline mode answers an unforced call with "offline"; a forced call still signs in, and
        // because an account is known, no account list is started.
        assertEquals(asList("offline"), authenticate(service, false, false, main));
        assertEquals(asList("sign in"), authenticate(service, true, true, main));
        assertFalse(askedForAccount(main));

        // clear undoes all three settings: the name becomes null, details count as expired and
        // offline mode is off, so the flow is the same as at first.
        details.clear();
        assertNull(details.getAccountName());
        assertTrue(details.isExpired() && !details.isOfflineMode());
        assertEquals(asList("offline"), authenticate(service, false, false, main));
        assertTrue(askedForAccount(main));
    }

    @Test
    public void aLoginRequestThatCannotBeSentIsReportedAsAFailure() throws Exception {
        PackBuilderActivity main = AppHost.start();
        // The token given here is not usable, and the test expects the task to report this through
        // onFailure rather than throw.
        new GetCookieTask("not a token", main.getMGPContext(), new DataReceiver<String>() {
            public void onSuccess(String cookie) {
                calls.add("cookie " + cookie);
            }

            public void onFailure(String message) {
                calls.add("failure");
            }
        }).execute();
        // The task runs off the test thread, so the test waits until a callback has written to the
        // list before it checks.
        AppHost.waitFor(() -> !calls.isEmpty());
        assertEquals(asList("failure"), calls);
    }

    @Test
    public void anUnownedPackIsEditableByAnyoneAnOwnedOneOnlyByItsOwner() {
        // A pack with no owner set counts as unowned.
        Pack unowned = new Pack(), owned = new Pack();
        owned.setOwnerID("user1");
        // For an unowned pack, anyone, including a null user, may edit it, but nobody counts as
        // its owner.
        assertTrue(PackPermissionsChecker.canEdit(null, unowned) && PackPermissionsChecker.canEdit("user2", unowned));
        assertFalse(PackPermissionsChecker.isOwner(null, unowned) || PackPermissionsChecker.isOwner("user2", unowned));
        assertTrue(PackPermissionsChecker.canEdit("user1", owned) && PackPermissionsChecker.isOwner("user1", owned));
        // For an owned pack, only the matching owner ID may edit it or is its owner; a null user
        // is neither.
        assertFalse(PackPermissionsChecker.canEdit("user2", owned) || PackPermissionsChecker.canEdit(null, owned));
        assertFalse(PackPermissionsChecker.isOwner("user2", owned) || PackPermissionsChecker.isOwner(null, owned));
    }
}
