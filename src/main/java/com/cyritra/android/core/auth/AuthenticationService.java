/*
 * Hands itself to bound activities through a local Binder whose getService returns this instance,
 * so callers invoke authenticate directly in the same process. authenticate chooses between
 * reporting the stored sign-in, reporting offline, opening the account list, and running
 * AsyncAuthenticator.
 */
package com.cyritra.android.core.auth;

import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import com.cyritra.android.core.acctlist.AccountListActivity;
import com.cyritra.android.core.common.activity.IntentRequest;
import com.cyritra.android.core.common.activity.MGPActivityBase;
import com.cyritra.android.core.common.service.MGPServiceBase;

import javax.inject.Inject;

/**
 * Bound by every activity to find out whether the user is signed in, and to sign in when not.
 */
public class AuthenticationService extends MGPServiceBase {

	@Inject
	AuthDetails authDetails;

	@Inject
	AsyncAuthenticator authenticator;

	private final IBinder binder = new AuthenticationBinder();

	public class AuthenticationBinder extends Binder {
		public AuthenticationService getService() {
			return AuthenticationService.this;
		}
	}

	@Override
	public IBinder onBind(Intent intent) {
		return binder;
	}

	/**
	 * Ends in exactly one listener call.
	 *
	 * @param force sign in afresh even while the stored sign-in is still valid
	 * @param accountChosen the account to sign in with is chosen already
	 */
	public void authenticate(boolean force, boolean accountChosen, MGPActivityBase activity, AuthenticationListener listener) {
		// The checks run in this order: a valid stored sign-in wins, then offline mode, then a
		// missing account. force skips the first two checks.
		if (!force && !authDetails.isExpired()) {
			listener.onSuccess(authDetails);
		} else if (!force && authDetails.isOfflineMode()) {
			listener.onOffline(authDetails);
		} else if (!accountChosen && authDetails.getAccountName() == null) {
			// The account list signs in once the user has picked an account.
			activity.startActivityForResult(new Intent(activity, AccountListActivity.class), IntentRequest.REQUEST_AUTH);
			// The listener is told offline at once, while the account list is still open; the
			// actual sign-in happens later.
			listener.onOffline(authDetails);
		} else {
			authenticator.authenticate(activity, listener);
		}
	}
}
