package jp.co.cyberagent.adtech;

import android.app.ActivityManager;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.hardware.SensorManager;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.net.wifi.p2p.WifiP2pManager;

public class ResourceSystemServiceSupport extends ResourcePackageSupport {
	/**
	 * Null when no context is set. Callers cast the result, so name must match the cast type.
	 */
	public static Object getSystemService(String name) {
		Object result = null;
		if (Resource.hasContext()) {
			Context context = Resource.getContext();
			if (context != null) {
				result = context.getSystemService(name);
			}
		}
		return result;
	}
	
	public static ActivityManager getActivityManager() {
		return (ActivityManager) Resource.getSystemService(Context.ACTIVITY_SERVICE);
	}
	public static ConnectivityManager getConnectivityManager() {
		return (ConnectivityManager) Resource.getSystemService(Context.CONNECTIVITY_SERVICE);
	}
	public static WifiManager getWifiManager() {
		return (WifiManager) Resource.getSystemService(Context.WIFI_SERVICE);
	}
	public static SensorManager getSensorManager() {
		return (SensorManager) Resource.getSystemService(Context.SENSOR_SERVICE);
	}
	/**
	 * Null when no context is set or the device lacks the service. BluetoothManager exists only
	 * from API 18.
	 */
	public static BluetoothManager getBluetoothManager() {
		return (BluetoothManager) Resource.getSystemService(Context.BLUETOOTH_SERVICE);
	}
	public static WifiP2pManager getWifiP2pManager() {
		// Null when no context is set or the device does not support Wi-Fi P2P.
		return (WifiP2pManager) Resource.getSystemService(Context.WIFI_P2P_SERVICE);
	}
}
