package jp.co.cyberagent.adtech;

import java.lang.reflect.Method;

public class ClassUtil
{
    /**
     * 引数なしの public メソッドを名前で呼び出します。
     * 
     * @param object Object
     * @param name メソッド名
     * @return 戻り値。呼び出せなかった場合はnull
     */
    public static Object call(Object object, String name)
    {
        Object result = null;

        try {
            Method method = object.getClass().getMethod(name);
            result = method.invoke(object);
        } catch (Exception e) {
            Logger.error(ClassUtil.class, "call", "failed to call '%s'.", name);
        }

        return result;
    }
}
