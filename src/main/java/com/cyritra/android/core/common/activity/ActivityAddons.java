/*
 * Contract exposing shared preferences, network and authentication status, and keyword-targeted ad
 * loading to callers.
 */
package com.cyritra.android.core.common.activity;

import android.content.SharedPreferences;

import java.util.Set;

public interface ActivityAddons {
	public SharedPreferences getPrefs();
	public boolean isNetworkAvailable();
	public boolean isAuthenticated();
	public void loadAd(Set<String> keywords);
}
