/*
 * Shows a one-button alert whose title and message come from string resources; the button reads
 * "OK" and passes its click to the given listener.
 */
package com.cyritra.android.core;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

public class AlertFactory {

	public static void ShowSimpleAlert(final Context mContext, final int titleResource, final int messageResource, final DialogInterface.OnClickListener listener) {
		final AlertDialog.Builder alert = new AlertDialog.Builder(mContext);
		alert.setTitle(titleResource);
		alert.setMessage(messageResource);
		alert.setPositiveButton("OK", listener);

		alert.show();
	}
}
