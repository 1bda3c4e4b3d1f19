/*
 * Sends an activation request off the calling thread and reports success to an
 * Activate.ActivateCallback. execute hands the work to a background thread, getActivate retries
 * the request, and onPostExecute parses the reply. onPostExecute calls the callback only when the
 * reply's "result" field reads as true. A failed or refused activation produces no callback at
 * all, so callers cannot tell failure from a request still in progress.
 */
package jp.co.cyberagent.airtrack.connect.async;

import android.content.Context;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import jp.co.cyberagent.adtech.HashMapEX;
import jp.co.cyberagent.airtrack.Activate;
import jp.co.cyberagent.airtrack.connect.api.GetActivate;
import jp.co.cyberagent.airtrack.utility.LogUtility;
import jp.co.cyberagent.airtrack.utility.adid.AdIdEntity;

public class GetActivateAsync {

    private final AdIdEntity mAdIdEntity;

    private Context mContext;

    private Activate.ActivateCallback mCallBack;

    private final boolean mIsAlways;

    /**
     * Used only inside execute, to pass the request result on to onPostExecute.
     */
    public interface GetActivateAsyncCallback {
        void onSuccess(String result);
    }

    public GetActivateAsync(Context context, boolean isAlways, Activate.ActivateCallback callBack, AdIdEntity adIdEntity) {
        mContext = context;
        mCallBack = callBack;
        mAdIdEntity = adIdEntity;
        mIsAlways = isAlways;
    }

    /**
     * Each call makes its own single-thread executor, shut down once its task has run. The
     * request and onPostExecute both run on that background thread, not the caller's.
     */
    public void execute() {
        final GetActivateAsyncCallback callBack = new GetActivateAsyncCallback() {
            @Override
            public void onSuccess(String result) {
                onPostExecute(result);
            }
        };
        ExecutorService executor = Executors.newSingleThreadExecutor();
        executor.submit(new Runnable() {
            @Override
            public void run() {
                String result = getActivate();
                callBack.onSuccess(result);
            }
        });
        executor.shutdown();
    }

    // Tries the request up to 5 times; returns null if every attempt fails
    private String getActivate() {
        int retryCount = 0;
        String result = null;
        // Attempts follow each other with no delay, and the first one that returns ends the loop,
        // even if it returns null.
        while (retryCount < 5) {
            try {
                return GetActivate.getActivate(mContext, mIsAlways, mAdIdEntity);
            } catch (Exception e) {
                retryCount++;
            }
        }
        return result;
    }

    protected void onPostExecute(String result) {
        try {
            // A null result is ignored silently, whether it comes from five failed attempts or
            // from the request itself.
            if (result != null) {
                final HashMapEX obj = new HashMapEX(result);
                // Any other value leaves mCallBack uncalled, and so does an exception while
                // parsing, which is only logged.
                boolean isSuccess = Boolean.valueOf(obj.get("result"));
                if (isSuccess) {
                    mCallBack.onSuccess();
                }
            }
        } catch (Exception e) {
            LogUtility.error("GetActivateAsync#parse Error");
        }
    }

}
