/*
 * Holds fixed tuning values for the location SDK: the first three set location request timing in
 * milliseconds and a distance threshold in meters, while the alarm values are whole minutes, the
 * unit that AlarmManagerUtility's schedule methods multiply by 60,000.
 */
package jp.co.cyberagent.airtrack.logic.location;

/**
 * SDKの設定
 */
public class MidaVexConstants {
	public static final int LOCATION_INTERVAL          = 10 * 60 * 1000; // 位置情報の取得間隔 = 10分
	public static final int LOCATION_FASTEST_INTERVAL  = 10000;          // 他アプリが位置情報取得した場合(取得頻度が10秒以上の場合)、その情報を取得する間隔  = 10秒
	public static final int SMALLEST_DISPLACEMENT_METERS = 200;          // 位置情報を更新するために必要な移動距離 = 200m

	public static final int ALARM_LAST_LOCATION_INTERVAL = 3;            // AlarmManagerによる最終位置情報取得間隔 = 3分
	public static final int ALARM_SCAN_WIFI_INTERVAL     = 2;            // AlarmManagerによる2週目以降の最終位置情報取得時のWiFiスキャン間隔 = 2分
	public static final int ALARM_WIFI_SEND_INTERVAL     = 3;            // AlarmManagerによるWi-Fiスキャン・データ送信のインターバル = 3分

	public static final String    SDK_VERSION                            = "3.0.2";                    // SDK バージョン
}
