/*
 * Builds the JSON body for an activation request from an ActivateEntity made from the given
 * Context, the caller's ad ID and "always" flag, and the Bluetooth and Wi-Fi enabled states, which
 * are read fresh on each call.
 */
package jp.co.cyberagent.airtrack.connect.api.json;

import android.content.Context;

import jp.co.midavex.butil.iBeacon;
import jp.co.midavex.wutil.iWifi;
import jp.co.cyberagent.airtrack.connect.entity.ActivateEntity;
import jp.co.cyberagent.airtrack.logic.location.MidaVexConstants;
import jp.co.cyberagent.airtrack.utility.LogUtility;
import jp.co.cyberagent.airtrack.utility.adid.AdIdEntity;

import org.json.JSONException;
import org.json.JSONObject;

public class CreateActivateJson {

    public JSONObject createActivateJson(Context context, boolean isAlways, AdIdEntity adIdEntity) {
        ActivateEntity param  = new ActivateEntity(context);
        JSONObject json = new JSONObject();
        try {
            json.put("appid", param.getAppid());
            json.put("model", param.getModel());
            json.put("sysname", param.getSysname());
            json.put("sysver", param.getSysver());
            json.put("appver", param.getAppver());
            json.put("device_id", adIdEntity.getAdId());
            json.put("always", adIdEntity.getAdId());
            // Radio states go out as the strings "1" or "0", not as JSON booleans.
            json.put("bt", iBeacon.isEnabled() ? "1" : "0");
            json.put("wi", iWifi.isEnabled() ? "1" : "0");
            // JSONObject keeps one value per key, so "always" goes out as "1" or "0" from
            // isAlways.
            json.put("always", isAlways ? "1" : "0");
            json.put("sdkver", MidaVexConstants.SDK_VERSION);

        } catch (JSONException e) {
            LogUtility.debug("");
        }

        return json;
    }
}
