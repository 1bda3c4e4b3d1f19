/*
 * Writes Android log messages tagged with the calling class and method, with debug output gated by
 * a flag set from the app's debuggable flag. initialize reads the package's ApplicationInfo and
 * sets the flag; until it runs the flag stays true, so debug messages are printed. error messages
 * are logged regardless of the flag.
 */
package jp.nt.xarmy.utility;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.util.Log;

public class LogUtility {

    private static boolean isDebuggable = true;

    /**
     * コンストラクタ
     */
    private LogUtility() {
    }

    /**
     * デバッグログ
     *
     * @param msg メッセージ
     */
    public static void debug(final String msg) {
        if (isDebuggable) {
            Log.d(getTagName(), msg);
        }
    }

    /**
     * エラーログ
     *
     * @param msg メッセージ
     */
    public static void error(final String msg) {
        Log.e(getTagName(), msg);
    }

    /**
     * エラーログ
     *
     * @param msg メッセージ
     * @param th  スロー可能な状態
     */
    public static void error(final String msg, final Throwable th) {
        Log.e(getTagName(), msg, th);
    }

    /**
     * タグ名を取得する
     *
     * @return タグ名
     */
    public static String getTagName() {
        final StackTraceElement[] stackTraceElements = Thread.currentThread().getStackTrace();
        // Frame 4 is read so that, reached through debug or error, the tag names the method that
        // did the logging rather than these helpers; calling getTagName directly shifts which
        // frame is used.
        final String className = stackTraceElements[4].getClassName();
        final String methodName = stackTraceElements[4].getMethodName();
        return className + ":" + methodName;
    }

    /**
     * デバッグ可能かどうかを取得
     *
     * @return true...可能
     */
    public boolean isDebuggable() {
        return isDebuggable;
    }

    /**
     * 初期化
     *
     * @param ctx コンテキストオブジェクト
     */
    public static void initialize(final Context ctx) {
        final PackageManager packageMgr = ctx.getPackageManager();
        ApplicationInfo appInfo = null;
        try {
            appInfo = packageMgr.getApplicationInfo(ctx.getPackageName(), 0);
        } catch (final PackageManager.NameNotFoundException e) {
            isDebuggable = false;
        }
        if (0 != (appInfo.flags & ApplicationInfo.FLAG_DEBUGGABLE)) {
            isDebuggable = true;
        } else {
            isDebuggable = false;
        }
    }
}
