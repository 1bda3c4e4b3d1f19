/*
 * Builds the URL for each server endpoint and sends it through ConnectHelper.get. Every public
 * method only picks a path that goes after the base URL held in the api_base_url string resource.
 * The private get method appends the caller's parameters and then the park value, so every request
 * carries park. The three tag methods pass an empty map, so park is their only query parameter,
 * and every result reaches the caller's ConnectCallback unchanged.
 */
package jp.nt.xarmy.connect;

import android.content.Context;
import android.net.Uri;

import java.util.HashMap;
import java.util.Map;

import jp.nt.xarmy.R;
import jp.nt.xarmy.utility.XArmyUtility;

/**
 * APIの呼び出し. どれも渡されたパラメータと選択中のパーク(park)を付けて送ります.
 */
public class DisneyXArmyConnect {

    /**
     * Only static methods are used, and the private constructor keeps instances from being made.
     */
    private DisneyXArmyConnect() {
    }

    /**
     * ショップのタグ
     */
    public static void getShopsTags(Context context, ConnectHelper.ConnectCallback callback) {
        get(context, "api/shops/tags", new HashMap<String, String>(), callback);
    }

    /**
     * レストランのタグ
     */
    public static void getRestaurantTags(Context context, ConnectHelper.ConnectCallback callback) {
        get(context, "api/restaurants/tags", new HashMap<String, String>(), callback);
    }

    /**
     * アトラクションのタグ
     */
    public static void getAttractionsTags(Context context, ConnectHelper.ConnectCallback callback) {
        get(context, "api/attractions/tags", new HashMap<String, String>(), callback);
    }

    /**
     * アトラクション一覧
     */
    public static void getAttractionList(Context context, HashMap<String, String> params, ConnectHelper.ConnectCallback callback) {
        get(context, "api/attractions", params, callback);
    }

    /**
     * レストラン一覧
     */
    public static void getRestaurantList(Context context, HashMap<String, String> params, ConnectHelper.ConnectCallback callback) {
        get(context, "api/restaurants", params, callback);
    }

    /**
     * ショー一覧
     */
    public static void getShowScheduleList(Context context, HashMap<String, String> params, ConnectHelper.ConnectCallback callback) {
        get(context, "api/shows", params, callback);
    }

    /**
     * トイレ一覧
     */
    public static void getBenzyo(Context context, HashMap<String, String> params, ConnectHelper.ConnectCallback callback) {
        get(context, "api/toilets", params, callback);
    }

    /**
     * 喫煙所一覧
     */
    public static void getSmokingArea(Context context, HashMap<String, String> params, ConnectHelper.ConnectCallback callback) {
        get(context, "api/smoking_areas", params, callback);
    }

    /**
     * ポップコーン一覧
     */
    public static void getPopcornList(Context context, HashMap<String, String> params, ConnectHelper.ConnectCallback callback) {
        get(context, "api/popcorn", params, callback);
    }

    /**
     * ショップ一覧
     */
    public static void getShopsList(Context context, HashMap<String, String> params, ConnectHelper.ConnectCallback callback) {
        get(context, "api/shops", params, callback);
    }

    /**
     * パーク情報
     */
    public static void getParkInfo(Context context, HashMap<String, String> params, ConnectHelper.ConnectCallback callback) {
        get(context, "api/park_info", params, callback);
    }

    /**
     * ニュースのビジュアル
     */
    public static void getNewsVisual(Context context, HashMap<String, String> params, ConnectHelper.ConnectCallback callback) {
        get(context, "api/visuals", params, callback);
    }

    /**
     * ニュース一覧
     */
    public static void getNewsList(Context context, HashMap<String, String> params, ConnectHelper.ConnectCallback callback) {
        get(context, "api/news", params, callback);
    }

    /**
     * The path is joined to the base URL as plain text, and paths such as api/shops have no
     * leading slash, so the resource value has to end in a slash for the path to land in the right
     * place.
     */
    private static void get(Context context, String path, HashMap<String, String> params, ConnectHelper.ConnectCallback callback) {
        // buildUpon keeps any query already in the base URL and lets the loop below add to it.
        Uri.Builder builder = Uri.parse(context.getString(R.string.api_base_url) + path).buildUpon();
        // HashMap order is not fixed, so the parameters may come out in any order.
        // appendQueryParameter encodes each key and value, and an empty value is still sent, as
        // key with nothing after the equals sign.
        for (Map.Entry<String, String> param : params.entrySet()) {
            builder.appendQueryParameter(param.getKey(), param.getValue());
        }
        // Added after the caller's parameters, so a park key already in params would be sent twice
        // with both values. A new XArmyUtility is made on each call only to read the park.
        builder.appendQueryParameter("park", new XArmyUtility().getPark(context));
        ConnectHelper.get(context, builder.build().toString(), callback);
    }
}
