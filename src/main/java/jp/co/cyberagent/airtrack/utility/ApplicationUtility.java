/*
 * Static helpers that turn package info and the opt-out flag into the string forms the requests
 * carry.
 */
package jp.co.cyberagent.airtrack.utility;

import android.content.Context;
import android.content.pm.PackageManager;

public class ApplicationUtility {

    /**
     * The app's versionName, or "" when the package can't be read.
     */
    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // The exception is logged and swallowed, so callers never see it and get the empty
            // string instead.
            LogUtility.error(e.toString());
            return "";
        }
    }

    /**
     * Opt-out (limit ad tracking) as the servers take it: "1" or "0".
     */
    public static String convertOptout(boolean optOut) {
        return optOut ? "1" : "0";
    }
}
