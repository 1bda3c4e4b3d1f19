package jp.co.cyberagent.adtech;

public class DateUtil
{
    /**
     * @return 現在のUNIX時間(ミリ秒)
     */
    public static long unixtimeMillis()
    {
        return System.currentTimeMillis();
    }
}
