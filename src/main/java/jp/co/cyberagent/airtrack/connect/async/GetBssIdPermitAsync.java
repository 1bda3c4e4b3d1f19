/*
 * Asks the server on a background thread whether BSSID collection is permitted, and passes the
 * answer to an Activate.GetBssIdPermitAsyncCallback. execute runs the retried request and the
 * parsing on a new single-thread executor, then shuts the executor down once the task is queued.
 * Unlike activation, a refusal or any failure is reported, through onDisallow.
 */
package jp.co.cyberagent.airtrack.connect.async;

import android.content.Context;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import jp.co.cyberagent.adtech.HashMapEX;
import jp.co.cyberagent.airtrack.Activate;
import jp.co.cyberagent.airtrack.connect.api.GetBssIdPermit;
import jp.co.cyberagent.airtrack.utility.adid.AdIdEntity;

public class GetBssIdPermitAsync {

    private final AdIdEntity mAdIdEntity;

    private Context mContext;

    private Activate.GetBssIdPermitAsyncCallback mCallBack;

    public GetBssIdPermitAsync(Context context, Activate.GetBssIdPermitAsyncCallback callBack, AdIdEntity adIdEntity) {
        mContext = context;
        mCallBack = callBack;
        mAdIdEntity = adIdEntity;
    }

    public void execute() {
        ExecutorService executor = Executors.newSingleThreadExecutor();
        executor.submit(new Runnable() {
            @Override
            public void run() {

                boolean isSuccess = false;
                try {
                    String result = getBssIdPermit();
                    // A null result after five failed attempts also reaches this parse. Any
                    // exception from here on is caught and reported as onDisallow, including one
                    // thrown by onSuccess itself.
                    final HashMapEX obj = new HashMapEX(result);

                    isSuccess = Boolean.valueOf(obj.get("result"));
                    if (isSuccess) {
                        mCallBack.onSuccess();
                    } else {
                        mCallBack.onDisallow();
                    }
                } catch (Exception e) {
                    mCallBack.onDisallow();
                }
            }
        });
        executor.shutdown();
    }

    // Tries the request up to 5 times; returns null if every attempt fails
    private String getBssIdPermit() {
        int retryCount = 0;
        String result = null;
        // Makes up to five back-to-back attempts with no delay and returns the first one that does
        // not throw.
        while (retryCount < 5) {
            try {
                return GetBssIdPermit.getBssIdPermit(mContext, mAdIdEntity);
            } catch (Exception e) {
                retryCount++;
            }
        }
        return result;
    }

}
