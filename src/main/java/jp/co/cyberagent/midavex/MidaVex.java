/*
 * Entry point the app calls to start the SDK. It sets up Resource once, then starts two server
 * checks through Activate whose callbacks run later: activation success sends the AlarmReceiver
 * broadcast, and the permit answer is written to MidaVexObject. The iBeacon service is started
 * right away when iBeacon.isEnabled() holds, without waiting for either check.
 */
package jp.co.cyberagent.midavex;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Process;

import jp.co.cyberagent.adtech.Resource;
import jp.co.cyberagent.airtrack.Activate;
import jp.co.cyberagent.airtrack.service.AlarmReceiver;
import jp.co.midavex.MidaVexObject;
import jp.co.midavex.b.iBeaconService;
import jp.co.midavex.butil.iBeacon;

/**
 * SDKの開始
 */
public class MidaVex
{
    /**
     * Activates the SDK against its server; on success AlarmReceiver schedules the periodic Wi-Fi
     * collection. The BSSID permission answer is kept in the app's MidaVexObject, and the iBeacon
     * service starts when Bluetooth is on. The server answers arrive later, on background threads.
     * 
     * @param context Context
     */
    public static void start(Context context)
    {
        // Captured as final for the anonymous callbacks, which run after this method has returned.
        final Context app = context.getApplicationContext();
        if (Resource.hasContext() == false) {
            Resource.initialize(app);
        }

        // Only ACCESS_FINE_LOCATION, as granted to this process, is checked; the result is passed
        // on as isAlways.
        boolean isAlways = app.checkPermission(Manifest.permission.ACCESS_FINE_LOCATION, Process.myPid(), Process.myUid()) == PackageManager.PERMISSION_GRANTED;
        Activate.activeCheck(app, isAlways, new Activate.ActivateCallback()
        {
            @Override
            public void onSuccess()
            {
                app.sendBroadcast(new Intent(app, AlarmReceiver.class));
            }
        });

        Activate.bssIdPermitCheck(app, new Activate.GetBssIdPermitAsyncCallback()
        {
            @Override
            public void onSuccess()
            {
                // Collection in LocationWakefulBroadcastReceiver starts only once this has set the
                // flag.
                setBssIdPermit(app, true);
            }

            @Override
            public void onDisallow()
            {
                // An explicit disallow clears a permit set by an earlier start.
                setBssIdPermit(app, false);
            }
        });

        // Checked on every start call, independent of the activation and permit results.
        if (iBeacon.isEnabled()) {
            Resource.startService(iBeaconService.class);
        }
    }

    /**
     * Does nothing when the app does not implement MidaVexInterface, so the permit answer is then
     * lost.
     */
    protected static void setBssIdPermit(Context context, boolean permit)
    {
        MidaVexObject midaVexObject = MidaVexObject.get(context);
        if (midaVexObject != null) {
            midaVexObject.setBssIdPermit(permit);
        }
    }
}
