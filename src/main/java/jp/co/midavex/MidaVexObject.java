/*
 * Shared state container found through the application. Its fields are volatile, so a write from a
 * background thread is seen by readers on other threads. Setters replace the stored references as
 * given and do not copy, so a caller that later changes a passed list or array changes the stored
 * state too.
 */
package jp.co.midavex;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import jp.co.midavex.butil.iBeacon;
import jp.co.midavex.wutil.iWifi;

/**
 * The SDK's state, held by the app (MidaVexInterface): whether BSSID collection is permitted, the
 * last Wi-Fi list and the beacons in range. Written from the SDK's background threads.
 */
public class MidaVexObject
{
    /**
     * Starts false, so Wi-Fi collection stays off until the permit check answers.
     */
    protected volatile boolean bssIdPermit = false;

    /**
     * An empty list at first rather than null, though setWifis can still store null.
     */
    protected volatile List<iWifi> wifis = new ArrayList<iWifi>();

    /**
     * An empty array at first; onLeScan in iBeaconService replaces it with each scan's results.
     */
    protected volatile iBeacon[] beacons = new iBeacon[0];

    /**
     * アプリが保持している MidaVexObject を取得します。
     * 
     * @param context Context
     * @return アプリが MidaVexInterface でない場合はnull
     */
    public static MidaVexObject get(Context context)
    {
        Context app = context.getApplicationContext();
        // The instanceof check is the only way the object is found; there is no static fallback.
        if (app instanceof MidaVexInterface) {
            return ((MidaVexInterface) app).getMidaVexObject();
        }

        return null;
    }

    public boolean isBssIdPermit()
    {
        return bssIdPermit;
    }

    public void setBssIdPermit(boolean bssIdPermit)
    {
        this.bssIdPermit = bssIdPermit;
    }

    public List<iWifi> getWifis()
    {
        return wifis;
    }

    public void setWifis(List<iWifi> wifis)
    {
        this.wifis = wifis;
    }

    public iBeacon[] getBeacons()
    {
        return beacons;
    }

    public void setBeacons(iBeacon[] beacons)
    {
        this.beacons = beacons;
    }
}
