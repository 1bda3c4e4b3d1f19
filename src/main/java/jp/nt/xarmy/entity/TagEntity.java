/*
 * Turns a tags response into the list of tag words. The list is never null, and it is empty when
 * the response has no result array.
 */
package jp.nt.xarmy.entity;

import java.util.ArrayList;

import jp.nt.xarmy.utility.LogUtility;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

//タグ情報
public class TagEntity {

    /**
     * Reads the "result" array of tag words. An error ends the loop and keeps the tags read
     * before it.
     */
    public static ArrayList<String> jsonParse(JSONObject response) {
        ArrayList<String> tags = new ArrayList<String>();
        try {
            JSONArray jsonArray = response.getJSONArray("result");
            for (int idx = 0; idx < jsonArray.length(); idx++) {
                tags.add(jsonArray.getString(idx));
            }
        } catch (JSONException e) {
            // Logged at debug level only, so the caller gets no error, just a shorter or empty
            // list.
            LogUtility.debug(e.toString());
        }
        return tags;
    }
}
