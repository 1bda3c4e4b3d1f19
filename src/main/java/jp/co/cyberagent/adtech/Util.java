/*
 * Collects static helpers for double-tap detection, heap usage, sleeping, hiding the keyboard,
 * media scans, touch deltas, clipboard writes, stack logging and a single wake lock. The static
 * fields keep state between calls and are shared by every caller in the process. lastTap links
 * successive isDoubleTap calls, onDown links the getDelta calls of one gesture, and wakeLock holds
 * the one lock that wakeLock(level, lock) acquires and releases. Helpers that need a Context read
 * it from Resource, so Resource must hold one for them to succeed.
 */
package jp.co.cyberagent.adtech;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.graphics.PointF;
import android.media.MediaScannerConnection;
import android.os.Build;
import android.os.PowerManager;
import android.text.ClipboardManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.io.File;

public class Util {

  /**
   * The single lock held by this class. It is null when none is held and is replaced whenever a
   * new lock is requested.
   */
  protected static PowerManager.WakeLock wakeLock   = null;

  /**
   * Time in milliseconds of the last unpaired tap. It starts at -1 and is reset to 0 after a
   * double tap, so the next tap opens a new pair.
   */
  protected static long                  lastTap    = -1;
  /**
   * Touch point saved from the last ACTION_DOWN that getDelta saw.
   */
  protected static PointF                onDown     = null;

  protected static HashMapEX             elapsed    = new HashMapEX();

  /**
   * Returns true when called less than 500 ms after the previous unpaired call. Calls at 1000,
   * 1300 and 1400 ms give false, true and then false, because the pair at 1300 reset lastTap to 0.
   */
  public static boolean isDoubleTap(){

    boolean result = false;

    if(DateUtil.unixtimeMillis() - lastTap < 500){

      lastTap = 0;

      result  = true;
    }
    else{

      lastTap = DateUtil.unixtimeMillis();

    }

    return result;
  }
  public static float getMemoryUsage(){

    Runtime runtime = Runtime.getRuntime();

    long total = runtime.totalMemory();
    long max = runtime.maxMemory();
    long free = runtime.freeMemory();
    long used = total - free;

    // Ratio of the heap currently reserved to the heap ceiling, not of used memory. For example, a
    // total of 64 MB and a max of 256 MB yields 0.25.
    float rate = total / (float)max;

    Logger.trace(Util.class, "getMemoryUsage", "total is '%d', max is '%d', free is '%d', used us '%d', usage is '%f'.", total, max, free, used, rate);

    return rate;
  }

  public static void sleep(int delay){

    sleep((long)delay);
  }

  /**
   * An interrupt ends the wait early and is only printed, so the caller goes on as if the full
   * delay had passed.
   */
  public static void sleep(long delay){

    try {

      Thread.sleep(delay);
    }
    catch (InterruptedException e) {

      e.printStackTrace();
    }
  }

  @TargetApi(Build.VERSION_CODES.CUPCAKE)
  public static void hideKeyboard(Activity activity, View view){

    InputMethodManager inputMethodManager = (InputMethodManager)activity.getSystemService(Context.INPUT_METHOD_SERVICE);

    // The view's window token picks which window's soft keyboard to close, and flag 0 asks for no
    // special hiding behavior.
    inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
  }

  public static boolean mediaMounted(File file){

    // A null file yields false without touching Resource.
    return file == null ? false : mediaMounted(file.getAbsolutePath());
  }

  /**
   * Asks the media scanner to scan the path with any MIME type. True only means the request was
   * made without an exception; false means Resource had no context or the request threw.
   */
  @SuppressLint("NewApi")
  public static boolean mediaMounted(final String path){

    boolean result = false;

    if(Resource.hasContext() == false){

      Logger.error(Util.class, "mediaMounted", "context is null.");
    }
    else{

      String[] paths = {path};
      String[] mimes = {"*/*"};

      try {

        MediaScannerConnection.scanFile(Resource.getContext(), paths, mimes, null);

        result = true;
      }
      catch (Exception exception){

        Logger.error(Util.class, "mediaMounted", "failed to media mount.");
      }
    }

    return result;
  }
  /**
   * Returns the event's offset from the last ACTION_DOWN, so an ACTION_DOWN itself returns (0, 0)
   * after storing its point. An ACTION_DOWN must come before any other event, since onDown is null
   * until then.
   */
  public static PointF getDelta(MotionEvent motionEvent){

    if(motionEvent.getAction() == MotionEvent.ACTION_DOWN){

      onDown = new PointF(motionEvent.getX(), motionEvent.getY());
    }

    return new PointF(motionEvent.getX() - onDown.x, motionEvent.getY() - onDown.y);
  }
  @SuppressLint("NewApi")
  public static boolean copy(String str){

    // Before Honeycomb only the text-based clipboard exists; later versions take a ClipData whose
    // label and text are both str. The result is always true, and Resource must already hold a
    // context.
    if(Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB){

      android.text.ClipboardManager clipboard = (android.text.ClipboardManager)Resource.getContext().getSystemService(Context.CLIPBOARD_SERVICE);

      clipboard.setText(str);
    }
    else{

      android.content.ClipboardManager clipboard = (android.content.ClipboardManager)Resource.getContext().getSystemService(Context.CLIPBOARD_SERVICE);

      ClipData clip = ClipData.newPlainText(str, str);

      clipboard.setPrimaryClip(clip);
    }

    return true;
  }
  public static void dumpStackTrace(){

    // The first frame is this method itself. Only class names are logged, so several frames from
    // one class log the same name.
    StackTraceElement[] stackTrace = new Exception().getStackTrace();

    for(StackTraceElement element : stackTrace){

      Logger.trace(Util.class, "dumpStackTrace", "stack trace '%s'.", element.getClassName());
    }

  }
  public static boolean setClipboard(String text){

    boolean result = false;

    if(text == null){

      Logger.error(Util.class, "setClipboard", "text is null.");
    }
    else if(Resource.hasContext() == false){

      Logger.error(Util.class, "setClipboard", "context is null.");
    }
    else{

      // Uses the text-based clipboard API on every version, unlike copy.
      ClipboardManager cm = (ClipboardManager) Resource.getContext().getSystemService(Context.CLIPBOARD_SERVICE);

      cm.setText(text);

      result = true;
    }

    return result;
  }
  public static boolean wakeLock(boolean lock){

    // Defaults to a lock that keeps the screen on at full brightness.
    return wakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK, lock);
  }
  public static boolean wakeLock(int level, boolean lock){

    boolean result = false;

    if(Resource.hasContext() == false){

      Logger.error(Util.class, "wakeLock", "failed to get context.");
    }
    else if(lock == true){

      // Any held lock is released first, so at most one stays held. The new lock is tagged with
      // the context's string form.
      if(wakeLock != null){

        wakeLock.release();

        wakeLock = null;
      }

      PowerManager manager = (PowerManager)Resource.getContext().getSystemService(Context.POWER_SERVICE);

      wakeLock = manager.newWakeLock(level, Resource.getContext().toString());

      wakeLock.acquire();

      result = true;
    }
    else if(wakeLock == null){

      Logger.error(Util.class, "wakeLock", "wake is not locked.");
    }
    else{

      wakeLock.release();

      wakeLock = null;

      result = true;
    }

    return result;
  }

}
