package jp.co.midavex.b;

import jp.co.midavex.butil.iBeacon;
import jp.co.cyberagent.adtech.ArrayUtil;
import jp.co.cyberagent.adtech.Logger;
import jp.co.cyberagent.adtech.RunnableEX;
import jp.co.cyberagent.adtech.Util;

public abstract class iBeaconServiceRunSupport extends iBeaconServiceUUIDSupport
{
    /**
     * iBeacon main execute class.
     */
    protected class iBeaconRunnable extends RunnableEX
    {
        /**
         * iBeaconService instance.
         */
        protected iBeaconService service = null;

        /**
         * constructor
         * 
         * @param service iBeaconService
         */
        public iBeaconRunnable(iBeaconService service)
        {
            this.service = service;
        }

        /*
         * (non-Javadoc)
         * @see jp.co.cyberagent.adtech.RunnableEX#execute()
         */
        @Override
        public void execute()
        {
            // Set once before the loop. Scan callbacks go to the service, and with ping disabled
            // iBeacon.start() does not start ping.
            iBeacon.setListener(service);
            iBeacon.setPingEnabled(false);
            iBeacon.setUseHandler(false);

            while (isRunnable()) {
                // A pass may drop the UUID filter, so it is fetched again below before any scan.
                iBeaconService.clearUUIDIfNeeded();
                while (iBeacon.hasFilterUUID() == false) {
                    Logger.trace(this, "execute", "uuid is not exist.");
                    iBeaconService.setUUID();
                    Logger.trace(this, "execute", "uuid is '%s'.", ArrayUtil.join(",", iBeacon.getFilterUUID()));

                    if (iBeacon.hasFilterUUID() == false) {
                        Logger.trace(this, "execute", "uuid fetch failed, sleep.");
                        // 5 * 60 * 1000 ms is 5 minutes between fetch attempts. Scanning never
                        // starts without a UUID filter.
                        Util.sleep(5 * 60 * 1000);
                    }
                }
                while (iBeaconPermissionUtil.hasPermission() == false) {
                    Logger.trace(this, "execute", "permission denied.");
                    // Rechecked every minute (60000 ms). The loop blocks here until permission is
                    // granted, and isRunnable is not checked while it waits.
                    Util.sleep(1 * 60 * 1000);
                }

                doBeacon();
            }
        }

        /**
         * iBeaconの受信を実施します。
         * 
         * @return boolean
         */
        protected boolean doBeacon()
        {
            // One cycle is a 2 s scan window, a ping and then 10 s idle, about 12 s per pass. The
            // result is always true.
            iBeacon.start();
            Util.sleep(2 * 1000);
            iBeacon.stop();

            iBeacon.ping();

            Util.sleep(10 * 1000);

            return true;
        }
    }
}
