/*
 * Holds one location report with device and app details and turns it into a JSONObject for
 * sending. The constructor fills model, app ID, OS version, app version, time zone, locale and SDK
 * version from Build, the Context and system defaults. Callers set coordinates, device ID, opt-out
 * flag and timestamp through setters before calling toJson. Every field is a plain mutable value
 * with no checks.
 */
package jp.co.cyberagent.airtrack.connect.entity;

import android.content.Context;
import android.os.Build;

import java.util.TimeZone;

import jp.co.cyberagent.airtrack.logic.location.MidaVexConstants;
import jp.co.cyberagent.airtrack.utility.ApplicationUtility;
import jp.co.cyberagent.airtrack.utility.LogUtility;

import org.json.JSONException;
import org.json.JSONObject;

public class UserLocationEntity {

    /**
     * Coordinates are kept as strings and written to the JSON as strings, not numbers.
     */
    private String latitude;
    private String longitude;
    private String identify;
    private String deviceId;
    private String model;
    private String sysname;
    private String sysver;
    private String appid;
    private String action;
    private String appver;
    private String optOut;
    private String locale;
    private String timeZone;
    private String sdkver;
    /**
     * Stays 0 unless setTimestamp is called, and toJson then writes 0.
     */
    private long timestamp;

    /**
     * sysname is not set here, so it stays null until setSysname is called.
     */
    public UserLocationEntity(Context context) {
        setModel(Build.MODEL);
        setAppid(context.getPackageName());
        setSysver(Build.VERSION.RELEASE);
        setAppver(ApplicationUtility.getVersionName(context));
        // The default zone's ID, such as "Asia/Tokyo", is read once here, so a later change to the
        // device's zone is not reflected.
        setTimeZone(TimeZone.getDefault().getID());
        // Locale.toString joins language and country with an underscore, as in "ja_JP", and toJson
        // sends the result under the "lang" key.
        setLocale(context.getResources().getConfiguration().locale.toString());
        setSdkver(MidaVexConstants.SDK_VERSION);
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getIdentify() {
        return identify;
    }

    public void setIdentify(String identify) {
        this.identify = identify;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public String getSysname() {
        return sysname;
    }

    public void setSysname(String sysname) {
        this.sysname = sysname;
    }

    public String getSysver() {
        return sysver;
    }

    public void setSysver(String sysver) {
        this.sysver = sysver;
    }

    public String getAppid() {
        return appid;
    }

    public void setAppid(String appid) {
        this.appid = appid;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public String getAppver() {
        return appver;
    }

    public void setAppver(String appver) {
        this.appver = appver;
    }

    public String getOptOut() { return optOut; }

    public void setOptOut(String optOut) { this.optOut = optOut; }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public String getTimeZone() {
        return timeZone;
    }

    public void setTimeZone(String timeZone) {
        this.timeZone = timeZone;
    }

    public String getLocale() {
        return locale;
    }

    public void setLocale(String locale) {
        this.locale = locale;
    }

   public String getSdkver() {
        return sdkver;
    }

    public void setSdkver(String sdkver) {
        this.sdkver = sdkver;
    }

    /**
     * Builds a new object on each call. With Android's org.json, a put with a null value removes
     * the key, so unset string fields such as latitude, longitude or sysname are left out rather
     * than sent as null.
     */
    public JSONObject toJson() {
        JSONObject jsonOneData = new JSONObject();
        try {
            jsonOneData.put("latitude", getLatitude());
            jsonOneData.put("longitude", getLongitude());
            jsonOneData.put("device_id", getDeviceId());
            jsonOneData.put("model", getModel());
            jsonOneData.put("sysname", getSysname());
            jsonOneData.put("sysver", getSysver());
            jsonOneData.put("appid", getAppid());
            jsonOneData.put("appver", getAppver());
            jsonOneData.put("lang", getLocale());
            jsonOneData.put("sdkver", getSdkver());
            jsonOneData.put("optout", getOptOut());
            jsonOneData.put("timestamp", getTimestamp());
            jsonOneData.put("timezone", getTimeZone());
        } catch (JSONException e) {
            LogUtility.error("Error UserLocation createJson " + toString());
        }
        return jsonOneData;
    }

}
