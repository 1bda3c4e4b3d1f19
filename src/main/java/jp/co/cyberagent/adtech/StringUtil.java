package jp.co.cyberagent.adtech;

import java.util.Locale;

public class StringUtil
{
    /**
     * null同士も等しいとする文字列の比較
     * 
     * @param a String
     * @param b String
     * @return boolean
     */
    public static boolean equals(String a, String b)
    {
        if (a == null) {
            return (b == null);
        }

        return a.equals(b);
    }

    /**
     * @param str String
     * @return null または 長さ0 の場合はtrue
     */
    public static boolean empty(String str)
    {
        return (str == null || str.length() == 0);
    }

    /**
     * @param strs String[]
     * @return null または 要素数0 の場合はtrue
     */
    public static boolean empty(String[] strs)
    {
        return (strs == null || strs.length == 0);
    }

    public static String format(String format, Object... args)
    {
        return String.format(format, args);
    }

    /**
     * 小文字に変換する
     * 
     * @param str String
     * @return 小文字の文字列。nullはnullのまま
     */
    public static String strtolower(String str)
    {
        return (str == null ? null : str.toLowerCase(Locale.ENGLISH));
    }

    /**
     * int配列を文字列配列に変換する
     * 
     * @param vals int[]
     * @return String[]
     */
    public static String[] toString(int[] vals)
    {
        if (vals == null) {
            return null;
        }

        String strs[] = new String[vals.length];
        for (int i = 0; i < vals.length; i++) {
            strs[i] = String.valueOf(vals[i]);
        }

        return strs;
    }
}
