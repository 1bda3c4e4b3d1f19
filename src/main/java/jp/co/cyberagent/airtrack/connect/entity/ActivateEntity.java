/*
 * Captures the package name, device model, a fixed OS name, the OS release and the app version
 * once, at construction; the getters only read them back.
 */
package jp.co.cyberagent.airtrack.connect.entity;

import android.content.Context;
import android.os.Build;

import jp.co.cyberagent.airtrack.utility.ApplicationUtility;

/**
 * The device and app fields of the activation request.
 */
public class ActivateEntity {

    private String appid;

    private String model;

    private String sysname;

    private String sysver;

    private String appver;

    public ActivateEntity(Context context) {
        appid = context.getPackageName();
        model = Build.MODEL;
        // A constant, not read from the device.
        sysname = "Android";
        sysver = Build.VERSION.RELEASE;
        // Becomes "" when the package info can't be read, as getVersionName returns then.
        appver = ApplicationUtility.getVersionName(context);
    }

    public String getAppid() {
        return appid;
    }

    public String getModel() {
        return model;
    }

    public String getSysname() {
        return sysname;
    }

    public String getSysver() {
        return sysver;
    }

    public String getAppver() {
        return appver;
    }
}
