/*
 * Wraps one advertising-ID lookup. The constructor makes sure Resource holds a context before any
 * lookup, and execute runs the lookup on a new single-thread executor and hands an AdIdEntity to
 * the stored callback. execute can be called again; each call uses its own thread.
 */
package jp.co.cyberagent.airtrack.utility.adid;

import android.content.Context;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import jp.co.cyberagent.adtech.Resource;
import jp.co.cyberagent.adtech.idfa.AdvertisingIdClientUtil;

/**
 * Reads the advertising ID off the calling thread (the lookup blocks) and reports it to the
 * callback, on that background thread, only when there is an ID.
 */
public class AndroidAdvertisingID {

    public interface AdIdCallback {
        void onSuccess(AdIdEntity entity);
    }

    private AdIdCallback mCallBack;

    public AndroidAdvertisingID(Context context, AdIdCallback callBack) {
        // AdvertisingIdClientUtil reads the context held by Resource.
        if (Resource.hasContext() == false) {
            // Passes the application context rather than the one given, so a short-lived caller
            // context is not handed on.
            Resource.initialize(context.getApplicationContext());
        }
        mCallBack = callBack;
    }

    public void execute() {
        // A new executor per call; shutdown right after submit still lets the queued task run, and
        // then the thread ends.
        ExecutorService executor = Executors.newSingleThreadExecutor();
        executor.submit(new Runnable() {
            @Override
            public void run() {
                String adId = AdvertisingIdClientUtil.getAdvertisingId();
                if (adId != null) {
                    // With a null ID no callback is made at all, so a caller waiting on onSuccess
                    // hears nothing in that case.
                    mCallBack.onSuccess(new AdIdEntity(adId, AdvertisingIdClientUtil.isLimitAdTrackingEnabled()));
                }
            }
        });
        executor.shutdown();
    }
}
