package jp.co.cyberagent.adtech;

import android.util.Log;

import java.util.Arrays;

/**
 * Writes to android.util.Log: trace at DEBUG, error at ERROR, and only what is at or above the set
 * level (android.util.Log's priorities, VERBOSE by default).
 */
public class Logger
{
    protected static int level = Log.VERBOSE;

    public static void setLevel(int level)
    {
        Logger.level = level;
    }

    /**
     * @param caller 呼び出し元のインスタンス、またはクラス
     * @param method メソッド名
     * @param format 書式
     * @param args 引数
     */
    public static void trace(Object caller, String method, String format, Object... args)
    {
        Logger.log(Log.DEBUG, caller, method, format, args);
    }

    public static void error(Object caller, String method, String format, Object... args)
    {
        Logger.log(Log.ERROR, caller, method, format, args);
    }

    /**
     * 変数の内容を出力します。 配列は要素ごとに出力します。
     * 
     * @param value Object
     */
    public static void vardump(Object value)
    {
        if (Log.DEBUG < Logger.level) {
            return;
        }

        String dump = (value instanceof Object[]) ? Arrays.deepToString((Object[]) value) : String.valueOf(value);
        Log.println(Log.DEBUG, Logger.class.getName(), dump);
    }

    protected static void log(int priority, Object caller, String method, String format, Object... args)
    {
        if (priority < Logger.level) {
            return;
        }

        String tag = (caller instanceof Class) ? ((Class<?>) caller).getName() : caller.getClass().getName();
        Log.println(priority, tag, method + ": " + StringUtil.format(format, args));
    }
}
