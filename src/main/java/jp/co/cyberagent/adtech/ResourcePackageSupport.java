package jp.co.cyberagent.adtech;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

public class ResourcePackageSupport extends ResourceServiceSupport {
	/**
	 * Null when no context is set.
	 */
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
				// Flags 0 requests only the basic package fields. A missing package prints a stack
				// trace and leaves null.
				p = pm.getPackageInfo(Resource.getPackageName(), 0);
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
			}
		}
		return p;

	}
}
