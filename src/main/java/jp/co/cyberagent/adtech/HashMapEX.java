package jp.co.cyberagent.adtech;

import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A HashMap with String keys whose values are read back as strings. It can also carry a JSON
 * request body (setJSON), which NetUtil sends in place of the entries.
 */
public class HashMapEX extends HashMap<String, Object>
{
    /**
     * setJSON で設定された JSON 文字列
     */
    protected String json = null;

    public HashMapEX()
    {
        super();
    }

    /**
     * JSONオブジェクトの文字列から生成します。 解析できない場合はエラーを出力し、空のままになります。
     * 
     * @param json String
     */
    public HashMapEX(String json)
    {
        super();

        try {
            JSONObject obj = new JSONObject(json);
            Iterator<String> keys = obj.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                this.put(key, obj.get(key));
            }
        } catch (JSONException e) {
            Logger.error(this, "HashMapEX", "failed to parse json.");
        }
    }

    public void set(String key, Object value)
    {
        this.put(key, value);
    }

    /**
     * 数値のキーは文字列として保持します。
     */
    public void set(int key, Object value)
    {
        this.put(String.valueOf(key), value);
    }

    /**
     * @param key String
     * @return 値の文字列。キーがない場合はnull
     */
    public String get(String key)
    {
        Object value = super.get(key);
        return (value == null ? null : value.toString());
    }

    public String getString(String key, String defaultValue)
    {
        String value = this.get(key);
        return (value == null ? defaultValue : value);
    }

    public void setJSON(String json)
    {
        this.json = json;
    }

    public String getJSON()
    {
        return this.json;
    }

    /**
     * @param map HashMapEX
     * @return null または 要素数0 の場合はtrue
     */
    public static boolean empty(HashMapEX map)
    {
        return (map == null || map.size() == 0);
    }
}
