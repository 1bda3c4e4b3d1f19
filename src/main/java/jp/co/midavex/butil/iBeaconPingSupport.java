package jp.co.midavex.butil;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashMap;

import jp.co.cyberagent.adtech.RunnableEX;
import jp.co.cyberagent.adtech.ThreadManager;
import jp.co.cyberagent.adtech.Util;

public class iBeaconPingSupport
{
    /**
     * ping の間隔(ミリ秒)。
     */
    protected static final int PING_INTERVAL = 2 * 1000;

    protected static iBeacon.iBeaconListener listener = null;

    protected static boolean pingEnabled = true;

    /**
     * true の場合、リスナーはメインスレッドで呼び出される。
     */
    protected static boolean useHandler = true;

    /**
     * 前回の ping で範囲内にあった iBeacon。
     */
    protected static HashMap<String, iBeacon> inRange = new HashMap<String, iBeacon>();

    public static boolean setListener(iBeacon.iBeaconListener listener)
    {
        iBeacon.listener = listener;
        return true;
    }

    public static boolean setPingEnabled(boolean enabled)
    {
        iBeacon.pingEnabled = enabled;
        return true;
    }

    public static boolean isPingEnabled()
    {
        return iBeacon.pingEnabled;
    }

    public static boolean setUseHandler(boolean useHandler)
    {
        iBeacon.useHandler = useHandler;
        return true;
    }

    /**
     * Reports the beacons stored since the last ping to the listener's onLeScan, then onEnter with
     * the ones that were not in range at the last ping and onExit with the ones that are gone. The
     * store is emptied, so a beacon that is not heard again before the next ping has left.
     * 
     * @return true
     */
    public static boolean ping()
    {
        final iBeacon[] results = iBeacon.get();
        iBeacon.clean();

        HashMap<String, iBeacon> current = new HashMap<String, iBeacon>();
        ArrayList<iBeacon> entered = new ArrayList<iBeacon>();
        for (iBeacon beacon : results) {
            current.put(beacon.getKey(), beacon);
            if (iBeacon.inRange.containsKey(beacon.getKey()) == false) {
                entered.add(beacon);
            }
        }

        ArrayList<iBeacon> exited = new ArrayList<iBeacon>();
        for (String key : iBeacon.inRange.keySet()) {
            if (current.containsKey(key) == false) {
                exited.add(iBeacon.inRange.get(key));
            }
        }
        iBeacon.inRange = current;

        final iBeacon.iBeaconListener l = iBeacon.listener;
        if (l == null) {
            return true;
        }

        final iBeacon[] enters = entered.toArray(new iBeacon[entered.size()]);
        final iBeacon[] exits = exited.toArray(new iBeacon[exited.size()]);
        Runnable report = new Runnable()
        {
            @Override
            public void run()
            {
                l.onLeScan(results);
                if (enters.length > 0) {
                    l.onEnter(enters);
                }
                if (exits.length > 0) {
                    l.onExit(exits);
                }
            }
        };

        if (iBeacon.useHandler) {
            new Handler(Looper.getMainLooper()).post(report);
        } else {
            report.run();
        }

        return true;
    }

    /**
     * PING_INTERVAL ごとの ping を別スレッドで開始します。
     * 
     * @return boolean
     */
    public static boolean iBeaconPingStart()
    {
        return ThreadManager.start(new iBeaconPingRunnable());
    }

    /**
     * @return 実行中の ping がなかった場合はfalse
     */
    public static boolean iBeaconPingStop()
    {
        return ThreadManager.stop(iBeaconPingRunnable.class);
    }

    protected static class iBeaconPingRunnable extends RunnableEX
    {
        @Override
        public void execute()
        {
            while (isRunnable()) {
                Util.sleep(PING_INTERVAL);
                if (isRunnable()) {
                    iBeacon.ping();
                }
            }
        }
    }
}
