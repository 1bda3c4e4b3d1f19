/*
 * Builds Android Intents for common tasks (opening an app class, browser, camera and gallery
 * pickers, store page, package installer, speech recognition, dialing and mail) and starts
 * activities through the shared context held by Resource. The class-based builders and
 * startActivity log an error when Resource has no context. In that case they return null or false,
 * so Resource.initialize must run first. Extras from a HashMapEX are copied onto an intent key by
 * key. The picker builders ask the package manager whether any app can handle them and return null
 * when none can.
 */
package jp.co.cyberagent.adtech;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.provider.MediaStore;
import android.speech.RecognizerIntent;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class IntentUtil {
	public static interface IntentUtilExtrasFileListener {
		public abstract void onExtrasFile(File file);
	}
	/**
	 * Reads the recognizer's result list from EXTRA_RESULTS, logs its size and returns it as an
	 * array in the same order, so two hypotheses give a two-element array.
	 */
	public static String[] getRecognizer(Intent intent) {
		ArrayList<String> result = intent.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
		Logger.trace(IntentUtil.class, "getString", "result count is '%d'.", result.size());
		
		return result.toArray(new String[0]);
	}
	public static boolean startActivity(Class clazz) {
		return startActivity(IntentUtil.get(clazz));
	}
	public static boolean startActivity(Class clazz, HashMapEX params) {
		return startActivity(IntentUtil.get(clazz, params));
	}
	/**
	 * Returns false only when Resource holds no context; otherwise it returns true once the intent
	 * is handed to the context, and any exception from the launch reaches the caller.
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
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			}
			
			context.startActivity(intent);
			started = true;
		}
		
		return started;
	}
	
	/**
	 * Copies params into the given intent's extras first, then starts that same intent.
	 */
	public static boolean startActivity(Intent intent, HashMapEX params) {
		return IntentUtil.startActivity(IntentUtil.get(intent, params));
	}
	
	public static boolean isActionSend(Intent intent) {
		// A null intent counts as not being a send action, rather than throwing.
		return (intent == null ? false : StringUtil.equals(Intent.ACTION_SEND, intent.getAction()));
	}

	public static Intent get(Class clazz) {
		return IntentUtil.get(clazz, null);
	}
	/**
	 * Gives null when no context is set; otherwise an explicit intent targeting clazz, with params
	 * added as extras.
	 */
	public static Intent get(Class clazz, HashMapEX params) {
		Intent intent = null;
		
		if (!Resource.hasContext()) {
			Logger.error(IntentUtil.class, "get", "context is null.");
		}
		else {
			intent = new Intent(Resource.getContext(), clazz);
			if (params != null) {
				intent = IntentUtil.get(intent, params);
			}
		}
		
		return intent;
	}
	
	/**
	 * Changes and returns the same intent it was given; when HashMapEX.empty reports params as
	 * empty, the intent comes back untouched.
	 */
	public static Intent get(Intent intent, HashMapEX params) {
		if (!HashMapEX.empty(params)) {
			for (String key : params.keySet()) {
				intent.putExtra(key, params.get(key));
			}
		}
		
		return intent;
	}
	
	public static Intent getBrowser(String url) {
		return new Intent(Intent.ACTION_VIEW, Uri.parse(url));
	}

	public static Intent getCameraPicker() {
		return IntentUtil.getCameraPicker((Uri) null);
	}
	
	public static Intent getCameraPicker(File file) {
		Intent result = null;
		if (file == null) {
			Logger.error(IntentUtil.class, "getCameraPicker", "file is null.");
		}
		else {
			Logger.trace(IntentUtil.class, "getCameraPicker", "file '%s' is set.", file.getAbsolutePath());
			result = IntentUtil.getCameraPicker(Uri.fromFile(file));
		}
		
		return result;
	}
	
	/**
	 * A path that StringUtil.empty rejects gives null; any other path is wrapped in a File and
	 * handled like the File overload.
	 */
	public static Intent getCameraPicker(String path) {
		Intent result = null;
		if (StringUtil.empty(path)) {
			Logger.error(IntentUtil.class, "getCameraPicker", "path is null.");
		}
		else {
			result = IntentUtil.getCameraPicker(new File(path));
		}
		
		return result;
	}
	
	/**
	 * With a uri, EXTRA_OUTPUT names where the camera writes the image; without one, the camera
	 * chooses how to return its result.
	 */
	protected static Intent getCameraPicker(Uri uri) {
		Intent i = new Intent();
		i.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
		i.addCategory(Intent.CATEGORY_DEFAULT);
		if (uri != null) {
			Logger.trace(IntentUtil.class, "getCameraPicker", "EXTRA_OUTPUT is set.");
			i.putExtra(MediaStore.EXTRA_OUTPUT, uri);
		}
		
		return i;
	}
	
	public static Intent getImagePicker() {
		Intent i = new Intent();
		i.setAction(Intent.ACTION_PICK);
		i.setType("image/*");
		i.putExtra(Intent.EXTRA_LOCAL_ONLY, true);
		
		// Resolves the pick intent against installed activities with MATCH_DEFAULT_ONLY; zero
		// matches turn the result into null, so callers never launch an intent no app accepts.
		List<ResolveInfo> intentList = Resource.getContext().getPackageManager().queryIntentActivities(i, PackageManager.MATCH_DEFAULT_ONLY);
		if (intentList.size() < 1) {
			Logger.error(IntentUtil.class, "getImagePicker", "no image picker intent on this hardware.");
			i = null;
		}
	
		return i;
	}
	public static Intent getMoviePicker() {
		Intent i = new Intent();
		i.setAction(Intent.ACTION_PICK);
		i.setType("video/*");
		i.putExtra(Intent.EXTRA_LOCAL_ONLY, true);
		
		// Same resolution check as the image picker, applied to video content.
		List<ResolveInfo> intentList = Resource.getContext().getPackageManager().queryIntentActivities(i, PackageManager.MATCH_DEFAULT_ONLY);
		if (intentList.size() < 1) {
			Logger.error(IntentUtil.class, "getMoviePicker", "no video picker intent on this hardware.");
			i = null;
		}

		return i;
	}

	/**
	 * マーケット接続用Intentを取得します。
	 * @return マーケット接続Intent。
	 */
	public static Intent getMarket() {
		return IntentUtil.getMarket(PackageManagerUtil.getPackageName());
	}

	/**
	 * マーケット接続用Intentを取得します。
	 * @return マーケット接続Intent。
	 */
	public static Intent getMarket(String packageID) {
		Uri uri = Uri.parse(String.format(
			"market://details?id=%s",
			packageID));
		return new Intent(Intent.ACTION_VIEW, uri);
	}

	/**
	 * インストーラーを起動するIntentを取得します。
	 * @param apk インストール対象のパス。
	 * @return インストーラーを起動するIntent。
	 */
	public static Intent getInstaller(String apk) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(new File(apk)), "application/vnd.android.package-archive");
		return intent;
	}

	public static Intent getRecognizer(String prompt) {
		Intent i = null;

		// Any exception while building the intent is logged and turns the result into null.
		try {
			i = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
			i.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
			i.putExtra(RecognizerIntent.EXTRA_PROMPT, prompt);
		}
		catch (Exception e) {
			Logger.error(IntentUtil.class, "getRecognizer", "failed to create RecognizerIntent.");
			i = null;
		}

		return i;
	}
	public static Intent getDial(String number) {
		// ACTION_DIAL opens the dialer with the number filled in, whereas ACTION_CALL below places
		// the call directly.
		return new Intent(Intent.ACTION_DIAL, Uri.parse(StringUtil.format("tel:%s", number)));
	}
	public static Intent getCall(String number) {
		return new Intent(Intent.ACTION_CALL, Uri.parse(StringUtil.format("tel:%s", number)));
	}
	public static Intent getMailto(String address) {
		return new Intent(Intent.ACTION_SENDTO, Uri.parse(StringUtil.format("mailto:%s", address)));
	}
	/**
	 * Subject and body travel as EXTRA_SUBJECT and EXTRA_TEXT alongside the mailto: data Uri.
	 */
	public static Intent getMailto(String address, String subject, String body) {
		Intent result = new Intent();
		result.setAction(Intent.ACTION_SENDTO);
		result.setData(Uri.parse(StringUtil.format("mailto:%s", address)));
		result.putExtra(Intent.EXTRA_SUBJECT, subject);
		result.putExtra(Intent.EXTRA_TEXT, body);
		
		return result;
	}
}
