/*
 * Holds one process-wide Context in a static field and exposes lookups through it: resources,
 * configuration, package manager and info, system services and service start. initialize must be
 * called before the others. Until then each getter returns null and each start method logs and
 * returns false. Every initialize call replaces the stored context. The typed manager getters cast
 * whatever getSystemService returns for their service name.
 */
package jp.co.cyberagent.adtech;

import android.app.ActivityManager;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.hardware.SensorManager;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.net.wifi.p2p.WifiP2pManager;

public class Resource {
	/**
	 * Shared by all callers; null means initialize has not yet supplied a context.
	 */
	static protected Context context = null;
	
	public static void initialize(Context context) {
		// Stores the reference as given, so passing null makes hasContext false again.
		Resource.context = context;
	}
	
	public static Context getContext() {
		return context;
	}
	
	public static boolean hasContext() {
		return context != null;
	}

	public static Resources getResources() {
		Resources result = null;
		if (Resource.hasContext()) {
			Context context = Resource.getContext();
			if (context != null) {
				result = context.getResources();
			}
		}
		return result;
	}
	
	/**
	 * Returns null whenever getResources does, for example before initialize.
	 */
	public static Configuration getConfiguration() {
		Resources resources = Resource.getResources();
		return (resources == null ? null : resources.getConfiguration());
	}

	/**
	 * Checks clazz and the context before building the explicit intent with IntentUtil.get, so
	 * each failure gets its own log message.
	 */
	public static boolean startService(Class clazz) {
		boolean result = false;
		if (clazz == null) {
			Logger.error(Resource.class, "startService", "clazz is null.");
		}
		else if (!Resource.hasContext()) {
			Logger.error(Resource.class, "startService", "context is not available.");
		}
		else {
			result = Resource.startService(IntentUtil.get(clazz));
		}

		return result;
	}

	/**
	 * Returns true once the context accepts the start request; it does not wait for the service to
	 * run.
	 */
	public static boolean startService(Intent intent) {
		boolean result = false;
		if (intent == null) {
			Logger.error(Resource.class, "startService", "clazz is null.");
		}
		else if (!Resource.hasContext()) {
			Logger.error(Resource.class, "startService", "context is not available.");
		}
		else {
			Resource.getContext().startService(intent);
			result = true;
		}

		return result;
	}

	public static PackageManager getPackageManager() {
		PackageManager result = null;
		if (Resource.hasContext()) {
			Context context = Resource.getContext();
			if (context != null) {
				result = context.getPackageManager();
			}
		}
		
		return result;
	}

	public static String getPackageName() {
		String result = null;
		if (Resource.hasContext()) {
			Context context = Resource.getContext();
			if (context != null) {
				result = context.getPackageName();
			}
		}
		
		return result;
	}

	/**
	 * Gets the package info of this application.
	 * @return the package info, or null if it is not available.
	 */
	public static PackageInfo getPackageInfo() {
		PackageInfo p = null;
		PackageManager pm = Resource.getPackageManager();
		if (pm != null) {
			try {
				// Flags of 0 request no optional package details.
				p = pm.getPackageInfo(Resource.getPackageName(), 0);
			} catch (PackageManager.NameNotFoundException e) {
				// A package name the manager cannot find is printed and leaves the result null.
				e.printStackTrace();
			}
		}
		return p;

	}

	/**
	 * Returns null without a context; otherwise the platform's service object for name, which the
	 * typed getters below cast to their manager class.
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
	public static BluetoothManager getBluetoothManager() {
		return (BluetoothManager) Resource.getSystemService(Context.BLUETOOTH_SERVICE);
	}
	public static WifiP2pManager getWifiP2pManager() {
		return (WifiP2pManager) Resource.getSystemService(Context.WIFI_P2P_SERVICE);
	}
}
