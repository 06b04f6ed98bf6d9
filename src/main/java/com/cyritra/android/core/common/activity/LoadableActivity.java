/*
 * Contract for switching and querying an activity's loading state.
 */
package com.cyritra.android.core.common.activity;

public interface LoadableActivity {
	public void setLoading(boolean loading);
	public boolean isLoading();
}
