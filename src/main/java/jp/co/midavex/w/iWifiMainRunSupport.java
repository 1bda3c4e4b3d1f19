package jp.co.midavex.w;

import java.util.ArrayList;
import java.util.List;

import jp.co.cyberagent.adtech.Resource;
import jp.co.midavex.MidaVexObject;
import jp.co.midavex.wutil.iWifi;

public class iWifiMainRunSupport
{
    /**
     * SSID・BSSIDのある iWifi を MidaVexObject に保持します。 前回のリストは置き換えられます。
     * 
     * @param iwifis List<iWifi>
     * @return MidaVexObjectが取得できない場合はfalse
     */
    public static boolean run(List<iWifi> iwifis)
    {
        List<iWifi> results = new ArrayList<iWifi>();
        if (iWifi.empty(iwifis) == false) {
            for (iWifi iwifi : iwifis) {
                if (iWifi.empty(iwifi) == false) {
                    results.add(iwifi);
                }
            }
        }

        MidaVexObject midaVexObject = MidaVexObject.get(Resource.getContext());
        if (midaVexObject == null) {
            return false;
        }

        midaVexObject.setWifis(results);
        return true;
    }
}
