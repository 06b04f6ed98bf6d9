package com.cyritra.android.core.common;

import android.os.Looper;
import android.util.Log;

/**
 * Utility class to help determine if we are on the UI thread.
 */
public class UiThreadChecker {

    public static void check(String TAG, String msg) {
        // Diagnostic only: it logs at error level on the UI thread and at debug level elsewhere,
        // and never throws.
        if (Looper.getMainLooper().getThread() == Thread.currentThread()) {
            Log.e(TAG, msg + ": On UI thread.");
        }
        else {
            Log.d(TAG, msg + ": Not on UI thread.");            
        }
    }
}
