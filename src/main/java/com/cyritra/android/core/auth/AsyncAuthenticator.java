/*
 * Chains three asynchronous tasks by starting each one from the previous task's success callback,
 * so they always run in order and never overlap. The injected AuthDetails is the state they share:
 * it supplies the account name up front and receives the cookie and the user as they arrive. The
 * listener hears exactly one outcome: onSuccess once the user is stored, or onFailure from
 * whichever step failed first.
 */
package com.cyritra.android.core.auth;

import android.accounts.Account;

import com.cyritra.android.core.auth.task.GetCookieTask;
import com.cyritra.android.core.auth.task.GetTokenTask;
import com.cyritra.android.core.common.MGPContext;
import com.cyritra.android.core.common.activity.MGPActivityBase;
import com.cyritra.android.core.dataprovider.DataReceiver;
import com.cyritra.android.core.dataprovider.entities.MGPUser;
import com.cyritra.android.core.dataprovider.remote.async.AsyncRemoteCurrentUserFetcher;

import javax.inject.Inject;

/**
 * Signs the stored account in: its Google token, the server's cookie for that token, then the
 * server's current user, which is stored locally. Each step runs when the one before succeeded;
 * the first failure ends the chain with its message.
 */
public class AsyncAuthenticator {

	@Inject
	AuthDetails authDetails;

	@Inject
	public AsyncAuthenticator() {
	}

	public void authenticate(MGPActivityBase activity, final AuthenticationListener listener) {
		final MGPContext mgpContext = activity.getMGPContext();
		// Read once, before any task starts, so the cookie step and the user fetch both use this
		// same name even if the stored one changes in the meantime.
		final String accountName = authDetails.getAccountName();
		new GetTokenTask(activity, mgpContext, new DataReceiver<String>() {
			@Override
			public void onSuccess(String token) {
				new GetCookieTask(token, mgpContext, new DataReceiver<String>() {
					@Override
					public void onSuccess(String cookie) {
						authDetails.setCookie(cookie);
						new AsyncRemoteCurrentUserFetcher(accountName, mgpContext, new DataReceiver<MGPUser>() {
							@Override
							public void onSuccess(MGPUser user) {
								authDetails.setUser(user);
								// Online mode and a fresh expiry are set only here, after all
								// three steps have succeeded; a failure at any step leaves the
								// earlier expiry and mode as they were.
								authDetails.setOfflineMode(false);
								authDetails.renew();
								listener.onSuccess(authDetails);
							}

							@Override
							public void onFailure(String message) {
								listener.onFailure(message);
							}
						}).execute();
					}

					@Override
					public void onFailure(String message) {
						listener.onFailure(message);
					}
				}).execute();
			}

			@Override
			public void onFailure(String message) {
				listener.onFailure(message);
			}
		}).execute(new Account(accountName, "com.google"));
	}
}
