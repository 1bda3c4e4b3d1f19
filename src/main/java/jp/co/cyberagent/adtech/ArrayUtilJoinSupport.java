package jp.co.cyberagent.adtech;

import java.util.ArrayList;
import java.util.Queue;

public class ArrayUtilJoinSupport
{
    /**
     * 配列をjoinする
     * 
     * @param pieces ArrayList<String>
     * @return join()された文字列
     */
    public static String join(ArrayList<String> pieces)
    {
        if (pieces == null) {
            return null;
        }

        // Joins with no separator. An empty list gives "" through the array overload.
        return ArrayUtil.join(pieces.toArray(new String[0]));
    }

    /**
     * 配列をjoinする
     * 
     * @param glue String
     * @param pieces ArrayList<String>
     * @return join()された文字列
     */
    public static String join(String glue, ArrayList<String> pieces)
    {
        if (pieces == null) {
            return null;
        }

        // A null list gives null, but an empty list gives "".
        if (pieces.size() == 0) {
            return "";
        }

        return ArrayUtil.join(glue, pieces.toArray(new String[0]));
    }

    /**
     * 配列をjoinする
     * 
     * @param glue String
     * @param pieces Queue<String>
     * @return join()された文字列
     */
    public static String join(String glue, Queue<String> pieces)
    {
        if (pieces == null) {
            return null;
        }

        if (pieces.size() == 0) {
            return "";
        }

        return ArrayUtil.join(glue, pieces.toArray(new String[0]));
    }

    /**
     * 配列をjoinする
     * 
     * @param glue String
     * @param pieces int[]
     * @return join()された文字列
     */
    public static String join(String glue, int[] pieces)
    {
        // Each int becomes a string through StringUtil.toString before joining.
        return ArrayUtil.join(glue, StringUtil.toString(pieces));
    }

    /**
     * 配列をjoinする
     * 
     * @param pieces String[]
     * @return join()された文字列
     */
    public static String join(String[] pieces)
    {
        if (pieces == null) {
            return null;
        }

        if (pieces.length == 0) {
            return "";
        }

        // Concatenation with no glue: {"a","b","c"} gives "abc", and one piece gives that piece
        // unchanged.
        String join = "";
        for (int i = 0; i < pieces.length - 1; ++i) {
            join = join.concat(pieces[i]);
        }
        join = join.concat(pieces[pieces.length - 1]);

        return join;
    }

    /**
     * 配列をjoinする
     * 
     * @param glue String
     * @param pieces String[]
     * @return join()された文字列
     */
    public static String join(String glue, String[] pieces)
    {
        if (glue == null) {
            // A null glue joins the pieces with nothing between them.
            glue = "";
        }

        if (pieces == null) {
            return null;
        }

        if (pieces.length == 0) {
            return "";
        }

        StringBuilder join = new StringBuilder();
        for (int i = 0; i < pieces.length - 1; ++i) {
            join.append(pieces[i]).append(glue);
        }
        // The last piece is appended after the loop so no trailing glue appears: "," and
        // {"a","b","c"} give "a,b,c".
        join.append(pieces[pieces.length - 1]);

        return join.toString();
    }
}
