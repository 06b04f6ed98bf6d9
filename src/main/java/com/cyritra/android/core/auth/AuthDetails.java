/*
 * Wraps SharedPreferences so that every setter commits at once and every getter reads straight
 * from the preferences, which gives the app one shared, persistent record of the sign-in. Validity
 * is a single stored deadline: renew sets it, expire removes it and isExpired compares it with the
 * clock. setUser keeps the stored ID and admin flag in step with the in-memory user. clear removes
 * every key, so each value then reads as null or false.
 */
package com.cyritra.android.core.auth;

import android.content.SharedPreferences;

import com.cyritra.android.core.Util;
import com.cyritra.android.core.dataprovider.entities.MGPUser;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * The signed-in state, kept in the app's shared preferences: account name, auth cookie, the
 * user's ID and admin flag, offline mode and when the sign-in expires. The user itself is kept
 * for this run only.
 */
@Singleton
public class AuthDetails {

	/** How long a sign-in stays valid. */
	private static final long VALID_MILLIS = 24L * 60 * 60 * 1000;

	/**
	 * Keys of this class's own entries; the account name, cookie and offline flag use keys shared
	 * through Util instead.
	 */
	private static final String USER_ID = "userID";
	private static final String IS_ADMIN = "isAdmin";
	private static final String EXPIRY = "authExpiry";

	private final SharedPreferences prefs;
	private MGPUser user;

	@Inject
	public AuthDetails(SharedPreferences prefs) {
		this.prefs = prefs;
	}

	public String getAccountName() {
		return prefs.getString(Util.ACCOUNT_NAME, null);
	}

	public void setAccountName(String accountName) {
		prefs.edit().putString(Util.ACCOUNT_NAME, accountName).commit();
	}

	public String getCookie() {
		return prefs.getString(Util.AUTH_COOKIE, null);
	}

	public void setCookie(String cookie) {
		prefs.edit().putString(Util.AUTH_COOKIE, cookie).commit();
	}

	public MGPUser getUser() {
		return user;
	}

	/**
	 * Takes the user's ID and admin flag with it.
	 */
	public void setUser(MGPUser user) {
		this.user = user;
		setUserID(user == null ? null : user.getID());
		// A null user stores false, so isAdmin reads false until a user whose flag is set is
		// stored.
		prefs.edit().putBoolean(IS_ADMIN, user != null && user.isAdmin()).commit();
	}

	public String getUserID() {
		return prefs.getString(USER_ID, null);
	}

	public void setUserID(String userID) {
		prefs.edit().putString(USER_ID, userID).commit();
	}

	public boolean isAdmin() {
		return prefs.getBoolean(IS_ADMIN, false);
	}

	public boolean isOfflineMode() {
		return prefs.getBoolean(Util.OFFLINE_MODE, false);
	}

	public void setOfflineMode(boolean offlineMode) {
		prefs.edit().putBoolean(Util.OFFLINE_MODE, offlineMode).commit();
	}

	/**
	 * Valid from now for VALID_MILLIS.
	 */
	public void renew() {
		prefs.edit().putLong(EXPIRY, System.currentTimeMillis() + VALID_MILLIS).commit();
	}

	public boolean isExpired() {
		// A missing expiry defaults to 0, which always lies in the past, so a sign-in that was
		// never renewed reads as expired. For example, renew at time t keeps it valid until t +
		// 86,400,000 ms.
		return prefs.getLong(EXPIRY, 0) <= System.currentTimeMillis();
	}

	/**
	 * The next authentication signs in afresh with the same account.
	 */
	public void expire() {
		prefs.edit().remove(EXPIRY).commit();
	}

	/**
	 * Forgets the sign-in and the account, so the next authentication asks for an account again.
	 */
	public void clear() {
		user = null;
		prefs.edit().remove(Util.ACCOUNT_NAME).remove(Util.AUTH_COOKIE).remove(USER_ID).remove(IS_ADMIN)
				.remove(EXPIRY).remove(Util.OFFLINE_MODE).commit();
	}
}
