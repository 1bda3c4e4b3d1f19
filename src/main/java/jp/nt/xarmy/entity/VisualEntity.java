/*
 * Holds a visual item with image, explanation text and link url, and parses such items from the
 * "result" array of a JSON response. It can also insert one ad placeholder into a list. Equality
 * and hashing use image, explain and url only, not the ad flag.
 */
package jp.nt.xarmy.entity;

import java.util.ArrayList;

import jp.nt.xarmy.utility.LogUtility;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

//ビジュアル情報
public class VisualEntity {
    private String image;

    private String explain;

    private String url;

    private boolean isAd;

    public VisualEntity(boolean isAd) {
        this.isAd = isAd;
    }

    public VisualEntity() {

    }

    public boolean isAd() {
        return isAd;
    }

    public void setIsAd(boolean isAd) {
        this.isAd = isAd;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getExplain() {
        return explain;
    }

    public void setExplain(String explain) {
        this.explain = explain;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public String toString() {
        return "VisualEntity{" +
                "image='" + image + '\'' +
                ", explain='" + explain + '\'' +
                ", url='" + url + '\'' +
                '}';
    }

    /**
     * Calls equals on this object's image, explain and url, so those must be set; the getClass
     * check keeps subclasses unequal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        VisualEntity that = (VisualEntity) o;

        if (!image.equals(that.image)) return false;
        if (!explain.equals(that.explain)) return false;
        return url.equals(that.url);

    }

    @Override
    public int hashCode() {
        // Combines the same three fields as equals with the usual 31 multiplier, so equal objects
        // hash alike.
        int result = image.hashCode();
        result = 31 * result + explain.hashCode();
        result = 31 * result + url.hashCode();
        return result;
    }

    /**
     * Each entry needs image, explain and url. The first failure is logged at debug level, and the
     * items already parsed are returned.
     */
    public static ArrayList<VisualEntity> jsonParse(JSONObject response) {
        ArrayList<VisualEntity> visualList = new ArrayList<VisualEntity>();
        try {
            JSONArray jsonArray = response.getJSONArray("result");
            for (int idx = 0; idx < jsonArray.length(); idx++) {
                VisualEntity visual = new VisualEntity();
                JSONObject jsonObject = jsonArray.getJSONObject(idx);
                visual.setImage(jsonObject.getString("image"));
                visual.setExplain(jsonObject.getString("explain"));
                visual.setUrl(jsonObject.getString("url"));
                visualList.add(visual);
            }

        } catch (JSONException e) {
            LogUtility.debug(e.toString());
        }

        return visualList;
    }

    /**
     * Builds a new list with one ad placeholder right after the first item: [A, B, C] becomes [A,
     * ad, B, C]. A list of zero or one item is copied without an ad, and the input list is not
     * changed.
     */
    public static ArrayList<VisualEntity> convertAdList(ArrayList<VisualEntity> visuals) {
        int idx = 0;
        ArrayList<VisualEntity> list = new ArrayList<VisualEntity>();
        for (VisualEntity visual : visuals) {
            if (idx == 1) {
                list.add(new VisualEntity(true));
            }
            list.add(visual);
            idx++;
        }
        return list;
    }
}
