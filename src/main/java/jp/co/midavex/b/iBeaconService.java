package jp.co.midavex.b;

import jp.co.cyberagent.adtech.Logger;
import jp.co.cyberagent.adtech.ThreadManager;
import jp.co.midavex.MidaVexObject;
import jp.co.midavex.butil.iBeacon;

/**
 * Runs the beacon loop (iBeaconRunnable) on its own thread while the service lives, and keeps the
 * beacons in range in the app's MidaVexObject.
 */
public class iBeaconService extends iBeaconServiceRunSupport implements iBeacon.iBeaconListener
{
    @Override
    public void onStart()
    {
        ThreadManager.start(new iBeaconRunnable(this));
    }

    /**
     * The loop ends after its current pass.
     */
    @Override
    public void onStop()
    {
        ThreadManager.stop(iBeaconRunnable.class);
    }

    @Override
    public void onLeScan(iBeacon[] results)
    {
        MidaVexObject midaVexObject = MidaVexObject.get(this);
        if (midaVexObject != null) {
            midaVexObject.setBeacons(results);
        }
    }

    @Override
    public void onEnter(iBeacon[] results)
    {
        Logger.trace(this, "onEnter", "'%d' beacons entered.", results.length);
    }

    @Override
    public void onExit(iBeacon[] results)
    {
        Logger.trace(this, "onExit", "'%d' beacons left.", results.length);
    }
}
