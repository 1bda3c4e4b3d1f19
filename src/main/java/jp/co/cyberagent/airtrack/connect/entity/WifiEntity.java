/*
 * Carries one Wi-Fi scan report: the scan results, an optional Location, the ad ID with its
 * opt-out flag, and device and app details. All values are set at construction and exposed through
 * plain getters and setters. The class has no JSON method of its own, so the getters are its only
 * output. The two constructors differ only in whether location is set.
 */
package jp.co.cyberagent.airtrack.connect.entity;

import android.content.Context;
import android.location.Location;
import android.net.wifi.ScanResult;
import android.os.Build;

import java.util.List;
import java.util.TimeZone;

import jp.co.cyberagent.airtrack.logic.location.MidaVexConstants;
import jp.co.cyberagent.airtrack.utility.ApplicationUtility;
import jp.co.cyberagent.airtrack.utility.adid.AdIdEntity;

/**
 * Data for one Wi-Fi scan report. Both constructors read device and app fields from Build, the
 * Context and the default time zone. adIdEntity must be non-null because its ad ID and opt-out flag
 * are read at once.
 */
public class WifiEntity {

    /**
     * Null when the three-argument constructor is used, so readers must handle a report that has
     * no position.
     */
    private Location location;

    private String deviceId;

    /**
     * Holds the string form of adIdEntity.isOptOut() as returned by
     * ApplicationUtility.convertOptout, taken once at construction.
     */
    private String optOut;

    private String model;

    /**
     * Neither constructor sets sysname, so it stays null until setSysname is called.
     */
    private String sysname;

    private String sysver;

    private String appid;

    private String appver;

    private String timeZone;

    private String locale;

    private String sdkver;

    /**
     * The caller's list is kept by reference, not copied, so later changes to it show through
     * getWifiList; a null list is stored as is.
     */
    private List<ScanResult> wifiList;

    public WifiEntity(Context context, AdIdEntity adIdEntity, List<ScanResult> wifiList) {
        setOptOut(ApplicationUtility.convertOptout(adIdEntity.isOptOut()));
        setDeviceId(adIdEntity.getAdId());
        setWifiList(wifiList);
        setModel(Build.MODEL);
        setAppid(context.getPackageName());
        setSysver(Build.VERSION.RELEASE);
        setAppver(ApplicationUtility.getVersionName(context));
        setTimeZone(TimeZone.getDefault().getID());
        // Locale text such as "ja_JP" and a time zone ID such as "Asia/Tokyo" are captured once
        // here and never refreshed.
        setLocale(context.getResources().getConfiguration().locale.toString());
        setSdkver(MidaVexConstants.SDK_VERSION);
    }

    /**
     * Runs the same steps as the other constructor, with setLocation first, so any change to one
     * constructor's field setup needs the same change in the other.
     */
    public WifiEntity(Context context, Location location, AdIdEntity adIdEntity, List<ScanResult> wifiList) {
        setLocation(location);
        setOptOut(ApplicationUtility.convertOptout(adIdEntity.isOptOut()));
        setDeviceId(adIdEntity.getAdId());
        setWifiList(wifiList);
        setModel(Build.MODEL);
        setAppid(context.getPackageName());
        setSysver(Build.VERSION.RELEASE);
        setAppver(ApplicationUtility.getVersionName(context));
        setTimeZone(TimeZone.getDefault().getID());
        setLocale(context.getResources().getConfiguration().locale.toString());
        setSdkver(MidaVexConstants.SDK_VERSION);
    }

    public Location getLocation() {
        return location;
    }

    public void setLocation(Location location) {
        this.location = location;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getOptOut() {
        return optOut;
    }

    public void setOptOut(String optOut) {
        this.optOut = optOut;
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

    public String getAppver() {
        return appver;
    }

    public void setAppver(String appver) {
        this.appver = appver;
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

    public List<ScanResult> getWifiList() {
        return wifiList;
    }

    public void setWifiList(List<ScanResult> wifiList) {
        this.wifiList = wifiList;
    }
}
