package jp.co.cyberagent.adtech;

import android.content.Intent;

public class ResourceServiceSupport extends ResourceResourceSupport {
	/**
	 * False when clazz is null or no context is set. Otherwise returns the result of the Intent
	 * overload.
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

	public static boolean startService(Intent intent) {
		boolean result = false;
		if (intent == null) {
			Logger.error(Resource.class, "startService", "clazz is null.");
		}
		else if (!Resource.hasContext()) {
			Logger.error(Resource.class, "startService", "context is not available.");
		}
		else {
			// The returned ComponentName is ignored, so true only means the call returned without
			// throwing.
			Resource.getContext().startService(intent);
			result = true;
		}

		return result;
	}
}
