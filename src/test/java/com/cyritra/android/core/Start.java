/*
 * Runs the app under Robolectric with the stub accounts shadow and prints each screen's
 * description so a person can follow the sign-in path by eye. It starts the server replacement,
 * optionally registers an account, starts the main screen, then follows it into the account list
 * if one was opened, confirms that list's dialog and returns to the main screen. AppHost holds the
 * running app between these calls, so the steps must run in this order.
 */
package com.cyritra.android.core;

import android.content.DialogInterface;

import com.cyritra.android.core.acctlist.AccountListActivity;
import com.cyritra.android.core.packbuilder.activity.PackBuilderActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import stubdevice.ShadowGoogleAccounts;

/**
 * The start: runs the app as Android would, with one Google account on the device (-Daccount,
 * or none with -Daccount=) and the server replacement running, and prints what each screen
 * shows; the user confirms the account list's dialog. The README names the command.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowGoogleAccounts.class)
public class Start {

    @Test
    public void start() throws Exception {
        AppHost.startServer();
        // An unset property falls back to this address; only an explicitly empty value skips
        // adding an account.
        String account = System.getProperty("account", "hiker@mgp.example");
        if (!account.isEmpty()) {
            AppHost.addGoogleAccount(account);
        }
        // The account has to be registered before start, because starting the main screen is what
        // begins sign-in.
        PackBuilderActivity main = AppHost.start();
        System.out.println(AppHost.describe(main));
        // A null here means the main screen opened no account list, and the dialog steps below are
        // skipped.
        AccountListActivity accounts = AppHost.launchNext(main);
        if (accounts != null) {
            System.out.println(AppHost.describe(accounts));
            AppHost.press(accounts, DialogInterface.BUTTON_POSITIVE);
            // Returning hands the account list's result back to the main screen, so the second
            // description shows the state after the choice.
            AppHost.returnTo(main, accounts);
            System.out.println(AppHost.describe(main));
        }
    }
}
