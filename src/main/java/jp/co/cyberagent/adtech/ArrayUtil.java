package jp.co.cyberagent.adtech;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.view.View;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Queue;

/**
 * Static array helpers: the joins, inArray and the casts.
 *
 * Every converter returns null for null input and an empty result for empty input. Elements are
 * copied by reference and never cloned.
 */
public class ArrayUtil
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

    /**
     * 配列に値が含まれているかを判定する
     * 
     * @param needle String
     * @param haystack String[]
     * @return 含まれている場合はtrue
     */
    public static boolean inArray(String needle, String[] haystack)
    {
        if (haystack == null) {
            return false;
        }

        for (String value : haystack) {
            if (StringUtil.equals(needle, value)) {
                return true;
            }
        }

        return false;
    }

    /**
     * Convert to CharSequence Array.
     * 
     * @param vals
     *            ArrayList<CharSequence>
     * 
     * @return CharSequence[]
     */
    public static CharSequence[] toCharSequenceArray(ArrayList<CharSequence> vals)
    {
        CharSequence datas[] = null;

        if (vals == null) {
            return datas;
        }

        // Null elements are kept as null entries at the same index.
        datas = new CharSequence[vals.size()];
        for (int i = 0; i < vals.size(); i++) {
            datas[i] = vals.get(i);
        }

        return datas;
    }

    /**
     * Convert to CharSequence Array.
     * 
     * @param vals
     *            String[]
     * 
     * @return CharSequence[]
     */
    public static CharSequence[] toCharSequenceArray(String[] vals)
    {
        CharSequence datas[] = null;

        if (vals == null) {
            return datas;
        }

        // A widening copy: each String already is a CharSequence, so no conversion happens.
        datas = new CharSequence[vals.length];
        for (int i = 0; i < vals.length; ++i) {
            datas[i] = vals[i];
        }

        return datas;
    }

    /**
     * Convert to CharSequence Array.
     * 
     * @param vals
     *            CharSequence[]
     * 
     * @return ArrayList<CharSequence>
     */
    public static ArrayList<CharSequence> toCharSequenceArrayList(CharSequence vals[])
    {
        ArrayList<CharSequence> datas = null;

        if (vals == null) {
            return datas;
        }

        // The list is a fresh ArrayList, so adding to it never affects the source array.
        datas = new ArrayList<CharSequence>();
        for (CharSequence val : vals) {
            datas.add(val);
        }

        return datas;
    }

    /**
     * Convert to Context Array.
     * 
     * @param vals
     *            ArrayList<Context>
     * 
     * @return Context[]
     */
    public static Context[] toContextArray(ArrayList<Context> vals)
    {
        Context datas[] = null;

        if (vals == null) {
            return datas;
        }

        // Contexts keep their identity, and holding this array keeps those contexts reachable.
        datas = new Context[vals.size()];
        for (int i = 0; i < vals.size(); i++) {
            datas[i] = vals.get(i);
        }

        return datas;
    }

    /**
     * Convert to Context Array List.
     * 
     * @param vals
     *            Context[]
     * 
     * @return ArrayList<Context>
     */
    public static ArrayList<Context> toContextArrayList(Context[] vals)
    {
        ArrayList<Context> datas = null;

        if (vals == null) {
            return datas;
        }

        // A fresh list. Null entries of the array are added as nulls.
        datas = new ArrayList<Context>();
        for (Context val : vals) {
            datas.add(val);
        }

        return datas;
    }

    /**
     * Convert to File Array.
     * 
     * @param vals
     *            ArrayList<File>
     * 
     * @return File[]
     */
    public static File[] toFileArray(ArrayList<File> vals)
    {
        File datas[] = null;

        if (vals == null) {
            return datas;
        }

        // Same File objects, so no file on disk is touched or copied.
        datas = new File[vals.size()];
        for (int i = 0; i < vals.size(); i++) {
            datas[i] = vals.get(i);
        }

        return datas;
    }

    /**
     * Convert to File Array List.
     * 
     * @param vals
     *            File[]
     * 
     * @return ArrayList<File>
     */
    public static ArrayList<File> toFileArrayList(File[] vals)
    {
        ArrayList<File> array = null;

        if (vals == null) {
            return array;
        }

        // A fresh list, and its size equals the array length.
        array = new ArrayList<File>();
        for (File val : vals) {
            array.add(val);
        }

        return array;
    }

    /**
     * Convert to HashMapEX Array.
     * 
     * @param vals
     *            List<HashMapEX>
     * 
     * @return HashMapEX[]
     */
    public static HashMapEX[] toHashMapEXArray(List<HashMapEX> vals)
    {
        HashMapEX datas[] = null;

        if (vals == null) {
            return datas;
        }

        // Accepts any List; list.get(i) runs once per index.
        datas = new HashMapEX[vals.size()];
        for (int i = 0; i < vals.size(); i++) {
            datas[i] = vals.get(i);
        }

        return datas;
    }

    /**
     * Convert to byte Array Array.
     * 
     * @param vals
     *            ArrayList<byte[]>
     * 
     * @return byte[][]
     */
    public static byte[][] toByteArray(ArrayList<byte[]> vals)
    {
        byte datas[][] = null;

        if (vals == null) {
            return datas;
        }

        // Only the outer array is new. Each inner byte[] is the same object as in the list, so
        // writes through either one are shared.
        datas = new byte[vals.size()][];
        for (int i = 0; i < vals.size(); i++) {
            datas[i] = vals.get(i);
        }

        return datas;
    }

    /**
     * Convert to RunnableEX Array.
     * 
     * @param vals
     *            ArrayList<RunnableEX>
     * 
     * @return RunnableEX[]
     */
    public static RunnableEX[] toRunnableEXArray(ArrayList<RunnableEX> vals)
    {
        RunnableEX datas[] = null;

        if (vals == null) {
            return datas;
        }

        // Same runnables, so running an entry of the array runs the list's object.
        datas = new RunnableEX[vals.size()];
        for (int i = 0; i < vals.size(); i++) {
            datas[i] = vals.get(i);
        }

        return datas;
    }

    /**
     * Convert to HashMapEX Array.
     * 
     * @param vals
     *            ArrayList<HashMapEX>
     * 
     * @return HashMapEX[]
     */
    public static HashMapEX[] toHashMapEXArray(ArrayList<HashMapEX> vals)
    {
        HashMapEX datas[] = null;

        if (vals == null) {
            return datas;
        }

        // An ArrayList argument resolves to this overload instead of the List one. Both give the
        // same result.
        datas = new HashMapEX[vals.size()];
        for (int i = 0; i < vals.size(); i++) {
            datas[i] = vals.get(i);
        }

        return datas;
    }

    /**
     * Convert to HashMapEX Array List.
     * 
     * @param vals
     *            HashMapEX[]
     * 
     * @return ArrayList<HashMapEX>
     */
    public static ArrayList<HashMapEX> toHashMapEXArrayList(HashMapEX[] vals)
    {
        ArrayList<HashMapEX> datas = null;

        if (vals == null) {
            return datas;
        }

        // A fresh list holding the same map objects, not copies of them.
        datas = new ArrayList<HashMapEX>();
        for (HashMapEX val : vals) {
            datas.add(val);
        }

        return datas;
    }

    /**
     * Convert to Byte Array.
     * 
     * @param vals
     *            byte[]
     * 
     * @return Byte[]
     */
    public static Byte[] toByteArray(byte vals[])
    {
        Byte datas[] = null;

        if (vals == null) {
            // Only the primitive and boxed converters log on null. The object converters return
            // null silently.
            Logger.error(ArrayUtil.class, "toByteArray", "vals is null.");
            return datas;
        }

        datas = new Byte[vals.length];
        for (int i = 0; i < vals.length; ++i) {
            // Byte.valueOf returns cached instances for every byte value.
            datas[i] = Byte.valueOf(vals[i]);
        }

        return datas;
    }

    /**
     * Convert to Integer Array.
     * 
     * @param vals
     *            int[]
     * 
     * @return Integer[]
     */
    public static Integer[] toIntArray(int[] vals)
    {
        Integer datas[] = null;

        if (vals == null) {
            Logger.error(ArrayUtil.class, "toIntArray", "vals is null.");
            return datas;
        }

        datas = new Integer[vals.length];
        for (int i = 0; i < vals.length; ++i) {
            // Integer.valueOf reuses cached objects only for -128..127, and larger values get new
            // objects.
            datas[i] = Integer.valueOf(vals[i]);
        }

        return datas;
    }

    /**
     * Convert to byte Array.
     * 
     * @param vals
     *            Byte[]
     * 
     * @return byte[]
     */
    public static byte[] toByteArray(Byte vals[])
    {
        byte datas[] = null;

        if (vals == null) {
            Logger.error(ArrayUtil.class, "toByteArray", "vals is null.");
            return datas;
        }

        datas = new byte[vals.length];
        for (int i = 0; i < vals.length; ++i) {
            // Auto-unboxing, so each element must be non-null.
            datas[i] = vals[i];
        }

        return datas;
    }

    /**
     * Convert to int Array.
     * 
     * @param vals
     *            Integer[]
     * 
     * @return int[]
     */
    public static int[] toIntArray(Integer[] vals)
    {
        int datas[] = null;

        if (vals == null) {
            Logger.error(ArrayUtil.class, "toIntArray", "vals is null.");
            return datas;
        }

        datas = new int[vals.length];
        for (int i = 0; i < vals.length; ++i) {
            // Every element must be non-null, since intValue() is called on each.
            datas[i] = vals[i].intValue();
        }

        return datas;
    }

    /**
     * Convert to String Array.
     * 
     * @param vals
     *            ArrayList<String>
     * 
     * @return String[]
     */
    public static String[] toStringArray(ArrayList<String> vals)
    {
        String datas[] = null;

        if (vals == null) {
            return datas;
        }

        // Null strings stay null in the array.
        datas = new String[vals.size()];
        for (int i = 0; i < vals.size(); i++) {
            datas[i] = vals.get(i);
        }

        return datas;
    }

    /**
     * Convert to String Array List.
     * 
     * @param vals
     *            String[]
     * 
     * @return ArrayList<String>
     */
    public static ArrayList<String> toStringArrayList(String[] vals)
    {
        ArrayList<String> datas = null;

        if (vals == null) {
            return datas;
        }

        // A fresh list in the same order as the array.
        datas = new ArrayList<String>();
        for (String val : vals) {
            datas.add(val);
        }

        return datas;
    }

    /**
     * Convert to View Array.
     * 
     * @param vals
     *            List<View>
     * 
     * @return View[]
     */
    public static View[] toViewArray(List<View> vals)
    {
        View datas[] = null;

        if (vals == null) {
            return datas;
        }

        // Views keep their identity. The array holds references, not copies.
        datas = new View[vals.size()];
        for (int i = 0; i < vals.size(); i++) {
            datas[i] = vals.get(i);
        }

        return datas;
    }

    /**
     * Convert to View Array List.
     * 
     * @param vals
     *            View[]
     * 
     * @return ArrayList<View>
     */
    public static ArrayList<View> toViewArrayList(View[] vals)
    {
        ArrayList<View> array = null;

        if (vals == null) {
            return array;
        }

        // A fresh list, so changing it never changes the array.
        array = new ArrayList<View>();
        for (View val : vals) {
            array.add(val);
        }

        return array;
    }

    /**
     * Convert to Activity Array.
     * 
     * @param vals
     *            ArrayList<Activity>
     * 
     * @return Activity[]
     */
    public static Activity[] toActivityArray(ArrayList<Activity> vals)
    {
        Activity datas[] = null;

        if (vals == null) {
            return datas;
        }

        // The array keeps every listed Activity reachable for as long as it is held.
        datas = new Activity[vals.size()];
        for (int i = 0; i < vals.size(); i++) {
            datas[i] = vals.get(i);
        }

        return datas;
    }

    /**
     * Convert to Application Array.
     * 
     * @param vals
     *            ArrayList<Application>
     * 
     * @return Application[]
     */
    public static Application[] toApplicationArray(ArrayList<Application> vals)
    {
        Application datas[] = null;

        if (vals == null) {
            return datas;
        }

        // The order matches the list's index order.
        datas = new Application[vals.size()];
        for (int i = 0; i < vals.size(); i++) {
            datas[i] = vals.get(i);
        }

        return datas;
    }
}
