/*
 * Shared constants for request paths, intent extras and preference keys, plus small helpers for
 * the app's private shared preferences and view visibility.
 */
package com.cyritra.android.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class Util {
	public static final String RF_METHOD = "/gwtRequest";

	public static final String SELECTED_ID = "selectedID";
	public static final String ROOT_ID = "rootID";
	public static final String PACK_ID = "packID";
	public static final String PACK_NAME = "packName";
	public static final String PACK_ITEM_ID = "packItemID";
	public static final String CATEGORY_ID = "categoryID";
	public static final String CATEGORY_PARENT_ID = "categoryParentID";

	public static final String LAST_SYNC_DATE = "lastSyncDate";
	public static final String ACCOUNT_NAME = "accountName";
	public static final String AUTH_COOKIE = "authCookie";
	public static final String CONNECTION_STATUS = "connectionStatus";
	public static final String CONNECTED = "connected";
	public static final String DISCONNECTED = "disconnected";
	public static final String CONNECTING = "connecting";

	// modes
	public static final String OFFLINE_MODE = "OFFLINE_MODE";
	public static final String LOCAL_MODE = "LOCAL_MODE";

	/**
	 * Resolves to "com.cyritra.android.core.UPDATE_UI".
	 */
	public static final String UPDATE_UI_INTENT = getPackageName() + ".UPDATE_UI";

	/**
	 * toUpperCase with Locale.ENGLISH yields "ER" whatever the device locale, so the name is
	 * always "ER_PREFS"; changing it would leave previously saved preferences under the old name.
	 */
	public static final String SHARED_PREFS = "er".toUpperCase(Locale.ENGLISH) + "_PREFS";

	private static final Map<Context, String> URL_MAP = new HashMap<Context, String>();

	public static final String DEVICE_REGISTRATION_ID = "deviceRegistrationID";

	/**
	 * MODE_PRIVATE limits the file to this app; every caller using this name sees the same
	 * key-value store.
	 */
	public static SharedPreferences getSharedPreferences(Context c) {
		return c.getSharedPreferences(SHARED_PREFS, Context.MODE_PRIVATE);
	}

	/**
	 * Read from Util's own package, so the value is "com.cyritra.android.core" regardless of the
	 * installed application id.
	 */
	private static String getPackageName() {
		return Util.class.getPackage().getName();
	}

	/**
	 * GONE rather than INVISIBLE, so a hidden view also gives up its layout space.
	 */
	public static int getVisible(boolean visible) {
		return visible ? View.VISIBLE : View.GONE;
	}
}
