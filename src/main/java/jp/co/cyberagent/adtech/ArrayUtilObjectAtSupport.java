package jp.co.cyberagent.adtech;

public class ArrayUtilObjectAtSupport extends ArrayUtilJoinSupport
{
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
}
