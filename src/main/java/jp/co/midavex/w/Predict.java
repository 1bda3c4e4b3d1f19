/*
 * Holds a point ID predicted for a location and turns a JSON response into a list of such
 * predictions.
 */
package jp.co.midavex.w;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Predict
{
    /**
     * 予測した地点ID.
     */
    private Integer pointId;

    /**
     * constructor
     */
    public Predict()
    {
        super();
    }

    /**
     * constructor
     * 
     * @param id Integer
     */
    public Predict(Integer id)
    {
        super();
        this.pointId = id;
    }

    /**
     * @return the pointId
     */
    public Integer getPointId()
    {
        return pointId;
    }

    /**
     * @param pointId Integer
     */
    public void setPointId(Integer pointId)
    {
        this.pointId = pointId;
    }

    /**
     * Predict のJSON文字列を解析してArrayListで返します。
     * 
     * @param res String
     * @return ArrayList<Predict>
     */
    public ArrayList<Predict> parse(String res)
    {
        // parse uses no fields of this object, so any Predict instance can serve as the parser;
        // the list holds one new Predict per entry of point_ids, in array order.
        ArrayList<Predict> predicts = new ArrayList<Predict>();

        try {
            JSONObject js = new JSONObject(res);
            JSONArray pointIds = js.getJSONArray("point_ids");
            for (int i = 0; i < pointIds.length(); i++) {
                predicts.add(new Predict(pointIds.getInt(i)));
            }
        } catch (JSONException e) {
            // Invalid JSON, a missing point_ids array or an entry that cannot be read as an int
            // discards the partly filled list and gives null, while an empty array gives an empty
            // list.
            return null;
        }

        return predicts;
    }
}
