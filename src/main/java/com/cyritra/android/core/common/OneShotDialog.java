package com.cyritra.android.core.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * Helper for showing dialog just once after program installation.
 *
 * <p>Will be shown only on the
 * first launch after the installation, it stores
 * a flag in the shared preferences to mark
 * it as shown.</p>
 */
public class OneShotDialog {
    private int messageID;
    private String oneShot;
    private Activity activity;

    private AlertDialog.Builder builder;
    private SharedPreferences prefs;

    /**
     * Initialize the one shot dialog.
     *
     * @param activity
     *            Activity to show it in
     * @param oneShot
     *            Id of the one shot
     * @param messageID
     *            Id of the message to show
     */
    public OneShotDialog(Activity activity, String oneShot, int messageID) {
        this.activity = activity;
        this.oneShot = oneShot;
        this.messageID = messageID;

        // The flag is keyed by the oneShot string in the default preferences, so each OneShot
        // constant is tracked separately.
        prefs = PreferenceManager.getDefaultSharedPreferences(activity);
    }

    /**
     * Show the dialog if it has not been shown yet and mark it as shown.
     */
    public void show() {
        // A missing key reads as false, so the first call shows the dialog.
        if (!prefs.getBoolean(oneShot, false)) {
            builder = new AlertDialog.Builder(activity);
            builder.setMessage(messageID).setPositiveButton("OK", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int id) {
                    dialog.dismiss();
                }
            });
            builder.show();

            // Make it as one shown
            SharedPreferences.Editor editor = prefs.edit();
            editor.putBoolean(oneShot, true);
            // commit writes synchronously on the calling thread.
            editor.commit();
        }
    }
}
