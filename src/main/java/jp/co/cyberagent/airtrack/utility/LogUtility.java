/*
 * Thin wrapper over android.util.Log with one fixed tag for both levels.
 */
package jp.co.cyberagent.airtrack.utility;

import android.util.Log;

/**
 * The SDK's log: debug and error lines under one tag.
 */
public class LogUtility {

    private static final String TAG = "airtrack";

    public static void debug(String msg) {
        // String.valueOf turns a null message into "null", so Log is never handed null.
        Log.d(TAG, String.valueOf(msg));
    }

    public static void error(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }
}
