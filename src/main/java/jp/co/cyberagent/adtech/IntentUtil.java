package jp.co.cyberagent.adtech;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.speech.RecognizerIntent;

import java.io.File;
import java.util.ArrayList;

/**
 * Static helpers that build and start intents from the context held by Resource.
 */
public class IntentUtil extends IntentUtilExtrasSupport {
	public static interface IntentUtilExtrasFileListener {
		public abstract void onExtrasFile(File file);
	}
	/**
	 * Returns the recognizer's results in their original order. An empty result list gives an
	 * empty array.
	 */
	public static String[] getRecognizer(Intent intent) {
		ArrayList<String> result = intent.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
		Logger.trace(IntentUtil.class, "getString", "result count is '%d'.", result.size());
		
		return (String[]) result.toArray(new String[0]);
	}
	public static boolean startActivity(Class clazz) {
		return startActivity(IntentUtil.get(clazz));
	}
	public static boolean startActivity(Class clazz, HashMapEX params) {
		return startActivity(IntentUtil.get(clazz, params));
	}
	/**
	 * Returns false only when no context is set. Otherwise it starts the activity and returns
	 * true.
	 */
	public static boolean startActivity(Intent intent) {
		boolean started = false;

		if (!Resource.hasContext()) {
			Logger.error(IntentUtil.class, "startActivity", "failed to get context.");
		}
		else {
			Context context = Resource.getContext();
			Logger.trace(IntentUtil.class, "startActivity", "context is '%s'.", context);
			
			// Starting an activity from an application context requires a new task.
			if (context instanceof Application){
				// setFlags replaces any flags the caller already set; it does not add to them.
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			}
			
			context.startActivity(intent);
			started = true;
		}
		
		return started;
	}
	
	public static boolean startActivity(Intent intent, HashMapEX params) {
		return IntentUtil.startActivity(IntentUtil.get(intent, params));
	}
	
	public static boolean isActionSend(Intent intent) {
		// A null intent counts as not ACTION_SEND instead of throwing.
		return (intent == null ? false : StringUtil.equals(Intent.ACTION_SEND, intent.getAction()));
	}

}
