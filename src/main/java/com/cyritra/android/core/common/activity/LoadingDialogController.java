/*
 * Reference-counts loading requests so one progress dialog is shown while any request is pending
 * and is dismissed when the count returns to zero.
 */
package com.cyritra.android.core.common.activity;

import android.app.ProgressDialog;
import android.util.Log;

/**
 * Helper class to manage progress dialog display so it only shows when it is supposed to.
 * 
 */
public class LoadingDialogController {
	private static final String TAG = LoadingDialogController.class.getSimpleName();
	
	private ProgressDialog progressDialog;
	/**
	 * Never goes below zero, because decrement refuses to lower it past zero.
	 */
	private int count = 0;
	private MGPActivityBase activity;

	public LoadingDialogController(MGPActivityBase activity) {
		this.activity = activity;
	}
	
	public synchronized void increment() {
		count = count + 1;
		checkDialog();
	}
	
	public synchronized void decrement() {
		// An extra decrement is logged and ignored, but the dialog is still rechecked.
		if (count == 0) {
			Log.e(TAG, "Count is already zero.");
		} else {
			count = count - 1;
		}
		checkDialog();
	}
	
	public synchronized boolean isLoading() {
		return count != 0;
	}
	
	public synchronized void checkDialog() {
		if (isLoading()) {
			showLoading(true);
		} else {
			showLoading(false);
		}
	}
	
	public void showLoading(boolean isLoading) {
		Log.d(TAG,  "Loading set to [" + isLoading + "]");
		if (isLoading) {
			// A new dialog is created only when none is showing, so repeated increments never
			// stack dialogs.
			if (progressDialog == null || !progressDialog.isShowing()) {
				progressDialog = ProgressDialog.show(
						activity, "", "Loading. Please wait...",
						true);
			}
		} else {
			if (progressDialog != null) {
				progressDialog.dismiss();
			}
		}
	}
}
