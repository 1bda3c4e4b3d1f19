package jp.co.midavex.w;

import java.util.ArrayList;

import jp.co.cyberagent.adtech.HashMapEX;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Bssid
{
    /**
     * BSSID.
     */
    private String bssid;

    /**
     * ラベル(地点ID).
     */
    private Integer label;

    /**
     * constructor
     * 
     * @param bssid BSSID
     * @param label Integer
     */
    public Bssid(String bssid, Integer label)
    {
        super();
        this.bssid = bssid;
        this.label = label;
    }

    /**
     * constructor
     */
    public Bssid()
    {
        super();
    }

    /**
     * @return the bssid
     */
    public String getBssid()
    {
        return bssid;
    }

    /**
     * @param bssid String
     */
    public void setBssid(String bssid)
    {
        this.bssid = bssid;
    }

    /**
     * @return the label
     */
    public Integer getLabel()
    {
        return label;
    }

    /**
     * @param label Integer
     */
    public void setLabel(Integer label)
    {
        this.label = label;
    }

    /**
     * Bssid の連想配列を取得します。
     * 
     * @return HashMapEX
     */
    public HashMapEX serialize()
    {
        HashMapEX h = new HashMapEX();
        h.set("bssid", this.bssid);
        // Requires a non-null label, since it is unboxed here.
        h.set("label", this.label.intValue());
        return h;
    }

    /**
     * JSONデータをBssid の ArrayList に変換します。
     * 
     * @param res String
     * @return ArrayList<Bssid>
     */
    public ArrayList<Bssid> json2BssidArray(String res)
    {
        ArrayList<Bssid> list = null;

        try {
            // Expects an object holding a "bssids" array. Each item's "point_id" becomes the
            // label.
            JSONArray bj = new JSONObject(res).getJSONArray("bssids");
            list = new ArrayList<Bssid>();

            for (int i = 0; i < bj.length(); i++) {
                Bssid b = new Bssid();
                JSONObject j = bj.getJSONObject(i);

                b.setBssid(j.getString("bssid"));
                b.setLabel(j.getInt("point_id"));
                list.add(b);
            }
        } catch (JSONException e) {
            // Any missing key or malformed JSON discards the whole list and yields null, not a
            // partial result. An empty array gives an empty list.
            return null;
        }

        return list;
    }

    /**
     * ArrayList<Bssid> を HashMapEX に変換します。
     * 
     * @param bssids ArrayList<Bssid>
     * @return HashMapEX
     */
    public HashMapEX toHashMapExArray(ArrayList<Bssid> bssids)
    {
        HashMapEX ex = new HashMapEX();
        for (Bssid bssid : bssids) {
            // Keys come from the map's current size, giving 0, 1, 2 ... in list order, as long as
            // each set adds one entry.
            ex.set(ex.size(), bssid.serialize());
        }
        return ex;
    }

    /**
     * JSON形式の文字列を HashMapEX に変換します。
     * 
     * @param res String
     * @return HashMapEX
     */
    public HashMapEX toHashMapExArray(String res)
    {
        // A res that does not parse gives an empty map, as HashMapEX does for bad JSON.
        ArrayList<Bssid> bssids = this.json2BssidArray(res);
        return bssids == null ? new HashMapEX() : this.toHashMapExArray(bssids);
    }
}
