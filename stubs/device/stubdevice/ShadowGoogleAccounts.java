/*
 * Stand-in for the device's Google sign-in under Robolectric (the real account service cannot be
 * had here): the Google accounts that a run puts on the device, each with an "ah" token of the
 * form "ah-token:<accountName>:<n>" that the server replacement (stubs/server) accepts. As the
 * real service does, an invalidated token is replaced by a freshly issued one.
 */
package stubdevice;

import android.accounts.Account;
import android.accounts.AccountManager;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAccountManager;

@Implements(AccountManager.class)
public class ShadowGoogleAccounts extends ShadowAccountManager {

    public static final String TOKEN_TYPE = "ah";

    private static int issued = 0;

    /** Puts a Google account on the device, signed in to Google. */
    public void addGoogleAccount(String name) {
        Account account = new Account(name, "com.google");
        addAccount(account);
        setAuthToken(account, TOKEN_TYPE, newToken(name));
    }

    @Override
    @Implementation
    protected void invalidateAuthToken(String accountType, String authToken) {
        super.invalidateAuthToken(accountType, authToken);
        // Unlike AccountManager, which only drops the cached token, this stub at once gives every
        // such account left without one a new token.
        for (Account account : getAccountsByType(accountType)) {
            if (peekAuthToken(account, TOKEN_TYPE) == null) {
                setAuthToken(account, TOKEN_TYPE, newToken(account.name));
            }
        }
    }

    private static synchronized String newToken(String name) {
        return "ah-token:" + name + ":" + (++issued);
    }
}
