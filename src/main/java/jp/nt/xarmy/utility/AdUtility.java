package jp.nt.xarmy.utility;

import android.content.Context;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;

import jp.co.cyberagent.midavex.MidaVex;

public class AdUtility {

    /**
     * AirTrackの計測タグ
     * @param context context
     */
    public static void callMidaVex(Context context) {
        // 分析組み込み
        GoogleApiAvailability availability = GoogleApiAvailability.getInstance();
        // MidaVex is started only when Google Play services report SUCCESS; any other result
        // skips it.
        int code = availability.isGooglePlayServicesAvailable(context);
        if (code == ConnectionResult.SUCCESS) {
            MidaVex.start(context);
        }
    }
}
