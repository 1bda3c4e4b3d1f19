/*
 * Reports whether coarse location access is available for beacon scanning, using the context held
 * by Resource; on Android versions below 6.0 it always reports true.
 */
package jp.co.midavex.b;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import jp.co.cyberagent.adtech.Resource;

public class iBeaconPermissionUtil
{
    /**
     * Androidバージョン6.0以上で、ACCESS_COARSE_LOCATIONがONかどうかを判定する。
     * 
     * @return boolean
     */
    public static boolean hasPermission()
    {
        boolean permission = true;
        // Below Android 6.0 the runtime check is skipped and the initial true is returned, because
        // permissions there are granted at install time.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Android バージョン6以上の場合
            if (Resource.hasContext() == false) {
                permission = false;
            } else {
                Context c = Resource.getContext();
                if (c == null) {
                    permission = false;
                } else {
                    if (c.checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                        // 権限がOFF
                        permission = false;
                    }
                }
            }
        }
        return permission;
    }
}
