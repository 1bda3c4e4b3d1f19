/*
 * Sends the activation request: a JSON body built from the context, the isAlways flag and the
 * advertising ID entity goes to the geo_permit endpoint, and the raw response body is returned.
 * The public entry point stores its arguments in static fields that getDataAndParse then reads, so
 * the two must run in that order.
 */
package jp.co.cyberagent.airtrack.connect.api;

import android.content.Context;
import android.net.Uri;
import android.util.Log;

import java.net.HttpURLConnection;

import jp.co.cyberagent.adtech.HashMapEX;
import jp.co.cyberagent.adtech.Logger;
import jp.co.cyberagent.adtech.net.NetUtil;
import jp.co.cyberagent.airtrack.connect.api.json.CreateActivateJson;
import jp.co.cyberagent.airtrack.utility.LogUtility;
import jp.co.cyberagent.airtrack.utility.adid.AdIdEntity;

import org.json.JSONObject;

public class GetActivate {

	private static Context mContext;
	private static boolean mIsAlways;
	private static AdIdEntity mAdIdEntity;
	
	/**
	 *
	 * 位置登録承認
	 *
	 */
	public static String getActivate(Context context, boolean isAlways, AdIdEntity adIdEntity) {
		mContext = context;
		mAdIdEntity = adIdEntity;
		mIsAlways = isAlways;
		
		return getDataAndParse();
	}
	
	private static String getDataAndParse(){
		
		// URL
		Uri.Builder builder = new Uri.Builder();
		builder.scheme("https");
		builder.encodedAuthority("geo-tracking.example");
		// ApiServer.apply receives the builder after the scheme and authority are set and before
		// the path; the following path call replaces any path already on the builder.
		ApiServer.apply(builder);
		builder.path("api/geo_permit");
	    
		// JSONデータ取得
		JSONObject json = new CreateActivateJson().createActivateJson(mContext, mIsAlways, mAdIdEntity);
		// The full request JSON is written to the debug log.
		LogUtility.debug("[MidaVexDebug] GetActivate  Parameter = "+json.toString());
		HashMapEX param = new HashMapEX();
		param.setJSON(json.toString());

		// Content-Type
		HashMapEX requestHeader = new HashMapEX();
		requestHeader.set("Content-Type", "application/json");
		requestHeader.set("Accept-Version", "v1");

		// リクエスト
		NetUtil net = new NetUtil();
		net.setMultipart(true);
		net.setRequestHeader(requestHeader);
		net.setParam(param);
		// The body is fetched by URL string, and the response code is read from the same NetUtil
		// instance afterwards.
		String result = net.getString(builder.toString());

		LogUtility.debug("[MidaVexDebug] Get GeoPermit = "+result);
		int responseCode = net.getResponseCode();
		// Only 200 counts as success. Any other code sets the Logger level to WARN, and the body is
		// still returned.
		switch (responseCode) {
		case HttpURLConnection.HTTP_OK:  
			// 200
			break;

		default:
			Logger.setLevel(Log.WARN);
			break;
		}
		return result;
	}
}
