package jp.co.cyberagent.adtech;

import android.annotation.TargetApi;
import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import java.util.ArrayList;
import java.util.List;

/**
 * Getters here log and return null, or false, when no context is set. Exceptions from the system
 * calls are swallowed and also give null.
 */
public class PackageManagerUtil {
	public static ActivityManager getActivityManager() {
		ActivityManager am = null;
		if (!Resource.hasContext()) {
			Logger.error(PackageManagerUtil.class, "getActivityManager", "failed to get context.");
		}
		else {
			try {
				// Any exception here is swallowed, leaving am null.
				am = (ActivityManager)Resource.getContext().getSystemService(Context.ACTIVITY_SERVICE);
			}
			catch (Exception e) { }
		}
		
		return am;
	}

	/**
	 * True only when a context is set and it returns a non-null package manager.
	 */
	public static boolean hasPackageManager() {
		boolean result = false;
		
		if (!Resource.hasContext()) {
			Logger.error(PackageManagerUtil.class, "getPackageManager", "failed to get activity.");
		}
		else {
			try {
				if (Resource.getContext().getPackageManager() != null) {
					result = true;
				}
			}
			catch (Exception e) { }
		}

		return result;
	}




	public static PackageManager getPackageManager() {
		PackageManager pm = null;
		
		if (!Resource.hasContext()) {
			Logger.error(PackageManagerUtil.class, "getPackageManager", "failed to get activity.");
		}
		else {
			try {
				pm = Resource.getContext().getPackageManager();
			}
			catch (Exception e) { }
		}

		return pm;
	}

	public static List<ActivityManager.RunningAppProcessInfo> getRunningAppProcesses() {
		List<ActivityManager.RunningAppProcessInfo> list = null;
		
		ActivityManager am = PackageManagerUtil.getActivityManager();
		if (am == null) {
			Logger.error(PackageManagerUtil.class, "getRunningAppProcesses", "failed to get activity manager.");
		}
		else {
			list = am.getRunningAppProcesses();
		}
		
		return list;
	}
	
	public static List<ActivityManager.RunningServiceInfo> getRunningServices() {
		List<ActivityManager.RunningServiceInfo> list = null;
		
		ActivityManager am = PackageManagerUtil.getActivityManager();
		if (am == null) {
			Logger.error(PackageManagerUtil.class, "getRunningServices", "failed to get activity manager.");
		}
		else {
			// Integer.MAX_VALUE asks for every running service, with no cap.
			list = am.getRunningServices(Integer.MAX_VALUE);
		}
		
		return list;
	}

	@TargetApi(Build.VERSION_CODES.ECLAIR)
	public static String[] getRunningServiceNames() {
		String[] result = null;
		
		List<ActivityManager.RunningServiceInfo> list = PackageManagerUtil.getRunningServices();

		if (list == null) {
			Logger.error(PackageManagerUtil.class, "getRunningServiceNames", "failed to get running services.");
		}
		else {
			ArrayList<String> names = new ArrayList<String>();
			for (ActivityManager.RunningServiceInfo info : list) {
				names.add(info.process);
			}
			
			result = ArrayUtil.toStringArray(names);
		}
		
		return result;
	}

	public static List<ActivityManager.RunningTaskInfo> getRunningTasks() {
		List<ActivityManager.RunningTaskInfo> list = null;
		
		ActivityManager am = PackageManagerUtil.getActivityManager();
		if (am == null) {
			Logger.error(PackageManagerUtil.class, "getRunningTasks", "failed to get activity manager.");
		}
		else {
			// Integer.MAX_VALUE asks for every task, with no cap.
			list = am.getRunningTasks(Integer.MAX_VALUE);
		}
		
		return list;
	}
	
	@TargetApi(Build.VERSION_CODES.ECLAIR)
	public static String[] getRunningTaskNames() {
		String[] result = null;
		
		List<ActivityManager.RunningTaskInfo> list = PackageManagerUtil.getRunningTasks();
		
		if (list == null) {
			Logger.error(PackageManagerUtil.class, "getRunningTaskNames", "failed to get tasks.");
		}
		else {
			ArrayList<String> names = new ArrayList<String>();
			for (ActivityManager.RunningTaskInfo info : list) {
				names.add(info.topActivity.getPackageName());
			}

			result = ArrayUtil.toStringArray(names);
		}
		
		return result;
	}

	@TargetApi(Build.VERSION_CODES.CUPCAKE)
	public static String[] getRunningAppProcessNames() {
		String[] result = null;
		
		List<ActivityManager.RunningAppProcessInfo> list = PackageManagerUtil.getRunningAppProcesses();
		
		if (list == null) {
			Logger.error(PackageManagerUtil.class, "getRunningAppProcessNames", "failed to get running app processes.");
		}
		else {
			ArrayList<String> names = new ArrayList<String>();
			for (ActivityManager.RunningAppProcessInfo info : list) {
				names.add(info.processName);
			}

			result = ArrayUtil.toStringArray(names);
		}
		
		return result;
	}

	/**
	 * パッケージIDを取得します。
	 * @see Context#getPackageName()
	 * @return パッケージID。
	 */
	public static String getPackageName() {
		// Null when no context is set.
		String result = null;

		if (!Resource.hasContext()) {
			Logger.error(PackageManagerUtil.class, "getPackageName", "failed to get context.");
		}
		else {
			result = Resource.getContext().getPackageName();
		}

		return result;
	}
	
	public static String[] getInstalledApplications() {
		String[] result = null;

		PackageManager pm = PackageManagerUtil.getPackageManager();
		if (pm == null) {
			Logger.error(PackageManagerUtil.class, "getInstalledApplications", "failed to get package manager.");
		}
		else {
			// Only package names are collected. The metadata loaded by GET_META_DATA is not read
			// here.
			List<ApplicationInfo> list = pm.getInstalledApplications(PackageManager.GET_META_DATA);
			if (list == null) {
				Logger.error(PackageManagerUtil.class, "getInstalledApplications", "failed to get installed applications.");
			}
			else {
				ArrayList<String> names = new ArrayList<String>();
				for (ApplicationInfo info : list) {
					names.add(info.packageName);
				}

				result = ArrayUtil.toStringArray(names);
			}
		}

		return result;
	}

}
