/*
 * Sends GET requests for JSON objects through one Volley RequestQueue shared by every caller, and
 * hands each result to a ConnectCallback. The first call to get creates the queue and later calls
 * reuse it. Each request is built with caching turned off, and Volley's success and error
 * listeners only forward to the callback's onSuccess or onFailed.
 */
package jp.nt.xarmy.connect;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;

import org.json.JSONObject;

/**
 * 通信ヘルパー. アプリで一つのリクエストキューから送ります.
 */
public class ConnectHelper {

    /**
     * 通信結果. どちらもメインスレッドで呼ばれます.
     */
    public interface ConnectCallback {
        void onSuccess(JSONObject response);

        void onFailed(VolleyError error);
    }

    /**
     * Null until the first get call, then kept for the rest of the process; it is built from the
     * application context, not the caller's context.
     */
    private static RequestQueue sRequestQueue;

    private ConnectHelper() {
    }

    /**
     * GETで通信します. 待ち時間などは毎回サーバーから取るのでキャッシュしません
     *
     * @param context  context
     * @param url      クエリ付きのURL
     * @param callback コールバック
     */
    public static void get(Context context, String url, final ConnectCallback callback) {
        if (sRequestQueue == null) {
            sRequestQueue = Volley.newRequestQueue(context.getApplicationContext());
        }
        // A null JSON body makes this a plain GET, and setShouldCache(false) returns the same
        // request, so it is added already set not to cache.
        sRequestQueue.add(new JsonObjectRequest(Request.Method.GET, url, (JSONObject) null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        callback.onSuccess(response);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        callback.onFailed(error);
                    }
                }).setShouldCache(false));
    }
}
