/*
 * Implementations receive the shared AuthDetails on success or when offline, and only a message on
 * failure.
 */
package com.cyritra.android.core.auth;

/**
 * Told how an authentication ended: signed in, working offline, or failed with a message.
 */
public interface AuthenticationListener {

	void onSuccess(AuthDetails authDetails);

	void onOffline(AuthDetails authDetails);

	void onFailure(String message);
}
