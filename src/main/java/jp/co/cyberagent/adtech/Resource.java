package jp.co.cyberagent.adtech;

import android.content.Context;

public class Resource extends ResourceSystemServiceSupport {
	/**
	 * Null until initialize is called. Most helpers check hasContext first and return null or
	 * false instead of throwing.
	 */
	static protected Context context = null;
	
	public static void initialize(Context context) {
		Resource.context = context;
	}
	
	public static Context getContext() {
		return context;
	}
	
	public static boolean hasContext() {
		return context != null;
	}
}
