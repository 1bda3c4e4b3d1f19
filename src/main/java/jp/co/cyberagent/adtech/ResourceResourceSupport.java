package jp.co.cyberagent.adtech;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

public class ResourceResourceSupport {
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
	
	public static Configuration getConfiguration() {
		// Null when no context is set, so LocaleUtil falls back to "" for language and country.
		Resources resources = Resource.getResources();
		return (resources == null ? null : resources.getConfiguration());
	}
}
