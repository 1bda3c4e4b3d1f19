/*
 * Holds one attraction's details, wait time, fast pass state and location, or an ad placeholder,
 * and builds lists of them from a JSON array of attraction objects. For each entry, jsonParse
 * reads scalar fields, string arrays through getParseStringArr, a nested "link" object and a
 * nested "location" object. convertThemeToAttraction flattens theme groups into one list.
 * Instances are Serializable.
 */
package jp.nt.xarmy.entity.attraction;

import android.support.annotation.NonNull;

import java.io.Serializable;
import java.util.ArrayList;

import jp.nt.xarmy.utility.LogUtility;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

//アトラクション情報
public class WaiTime implements Serializable {

    private int attractionId;

    private String attractionName;

    private String strId;

    private String status;

    private String bizHour;

    /**
     * Compared with "発券中" when map labels are built; other values show only the wait time.
     */
    private String fastPass;

    private String fastPassTime;

    /**
     * Filled from the integer key realtime_update.
     */
    private int updateTime;

    /**
     * Kept as text; map labels treat the text "null" as no wait time and show "0".
     */
    private String waitTime;

    private String thumbImageUrl;

    /**
     * Filled from the JSON array "image", one string per element.
     */
    private ArrayList<String> visual;

    private String explain;

    /**
     * Stays null when the entry has no readable "type" array.
     */
    private ArrayList<String> type;

    private ArrayList<String> target;

    private ArrayList<String> height;

    private String runningTime;

    private String capacity;

    private String movie;

    private String detail;

    private String map;

    /**
     * True only for ad placeholders made with the boolean constructor or a setter; parsed entries
     * keep false.
     */
    private boolean isAd = false;

    /**
     * Both coordinates are 0 when location lacks a readable lat or lon.
     */
    private double lon;

    private double lat;

    public WaiTime() {

    }

    public WaiTime(boolean isAd) {
        this.isAd = isAd;
    }

    public boolean isAd() {
        return isAd;
    }

    public void setIsAd(boolean isAd) {
        this.isAd = isAd;
    }

    public String getAttractionName() {
        return attractionName;
    }

    public void setAttractionName(String attractionName) {
        this.attractionName = attractionName;
    }

    public int getAttractionId() {
        return attractionId;
    }

    public void setAttractionId(int attractionId) {
        this.attractionId = attractionId;
    }

    public String getThumbImageUrl() {
        return thumbImageUrl;
    }

    public void setThumbImageUrl(String thumbImageUrl) {
        this.thumbImageUrl = thumbImageUrl;
    }

    public String getStrId() {
        return strId;
    }

    public void setStrId(String strId) {
        this.strId = strId;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getBizHour() {
        return bizHour;
    }

    public void setBizHour(String bizHour) {
        this.bizHour = bizHour;
    }

    public String getFastPass() {
        return fastPass;
    }

    public void setFastPass(String fastPass) {
        this.fastPass = fastPass;
    }

    public String getFastPassTime() {
        return fastPassTime;
    }

    public void setFastPassTime(String fastPassTime) {
        this.fastPassTime = fastPassTime;
    }

    public String getWaitTime() {
        return waitTime;
    }

    public void setWaitTime(String waitTime) {
        this.waitTime = waitTime;
    }

    public int getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(int updateTime) {
        this.updateTime = updateTime;
    }

    public String getExplain() {
        return explain;
    }

    public ArrayList<String> getVisual() {
        return visual;
    }

    public void setVisual(ArrayList<String> visual) {
        this.visual = visual;
    }

    public void setExplain(String explain) {
        this.explain = explain;
    }

    public String getRunningTime() {
        return runningTime;
    }

    public void setRunningTime(String runningTime) {
        this.runningTime = runningTime;
    }

    public String getCapacity() {
        return capacity;
    }

    public void setCapacity(String capacity) {
        this.capacity = capacity;
    }

    public ArrayList<String> getType() {
        return type;
    }

    public ArrayList<String> getTarget() {
        return target;
    }

    public void setTarget(ArrayList<String> target) {
        this.target = target;
    }

    public void setType(ArrayList<String> type) {
        this.type = type;
    }

    public ArrayList<String> getHeight() {
        return height;
    }

    public void setHeight(ArrayList<String> height) {
        this.height = height;
    }

    public String getMovie() {
        return movie;
    }

    public void setMovie(String movie) {
        this.movie = movie;
    }

    public String getMap() {
        return map;
    }

    public void setMap(String map) {
        this.map = map;
    }

    public double getLon() {
        return lon;
    }

    public void setLon(double lon) {
        this.lon = lon;
    }

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public void setAd(boolean ad) {
        isAd = ad;
    }

    /**
     * Builds one entry per array element in order. Every key read outside the inner try blocks is
     * required. If one is missing or of the wrong type, the outer catch logs it and returns the
     * entries built so far, so a bad element also drops every later one.
     */
    public static ArrayList<WaiTime> jsonParse(JSONArray response) {
        ArrayList<WaiTime> attractionArray = new ArrayList<WaiTime>();
        try {
            for (int idx = 0; idx < response.length(); idx++) {
                WaiTime attraction = new WaiTime();
                JSONObject jsonObject = response.getJSONObject(idx);
                attraction.setAttractionName(jsonObject.getString("name"));
                attraction.setStatus(jsonObject.getString("status"));
                attraction.setStrId(jsonObject.getString("str_id"));
                attraction.setBizHour(jsonObject.getString("bizhour"));
                attraction.setFastPass(jsonObject.getString("fastpass"));
                attraction.setFastPassTime(jsonObject.getString("fastpasstime"));
                attraction.setThumbImageUrl(jsonObject.getString("thumb_image_url"));
                attraction.setWaitTime(jsonObject.getString("waittime"));
                attraction.setUpdateTime(jsonObject.getInt("realtime_update"));
                attraction.setVisual(getParseStringArr(jsonObject, "image"));
                attraction.setExplain(jsonObject.getString("explain"));
                attraction.setRunningTime(jsonObject.getString("runningtime"));
                attraction.setCapacity(jsonObject.getString("capacity"));

                // Only the type array is optional: its failure is swallowed and parsing of this
                // entry continues.
                try {
                    attraction.setType(getParseStringArr(jsonObject, "type"));
                } catch (JSONException e1) {

                }

                // Unlike type, target has no inner catch, so a missing target array ends the whole
                // parse.
                attraction.setTarget(getParseStringArr(jsonObject, "target"));

                // link must be an object with movie, map and detail strings.
                JSONObject link = jsonObject.getJSONObject("link");
                attraction.setMovie(link.getString("movie"));
                attraction.setMap(link.getString("map"));
                attraction.setDetail(link.getString("detail"));

                // location itself is required, but a missing lat or lon inside it falls back to 0,
                // 0.
                JSONObject location = jsonObject.getJSONObject("location");
                try {
                    attraction.setLat(location.getDouble("lat"));
                    attraction.setLon(location.getDouble("lon"));

                } catch (JSONException e) {
                    // Both are reset, so a lat that was read is not paired with a default lon.
                    attraction.setLat(0);
                    attraction.setLon(0);
                }
                attractionArray.add(attraction);
            }
        } catch (JSONException e) {
            LogUtility.debug(e.toString());
        }

        return attractionArray;
    }

    /**
     * Flattens theme groups into one list, keeping theme order and the order within each theme.
     * The entries are the same objects, not copies, and each theme's list must be non-null.
     */
    @NonNull
    public static ArrayList<WaiTime> convertThemeToAttraction(ArrayList<WaiTimeThemeEntity> themeList) {
        //アトラクションリスト
        ArrayList<WaiTime> attractionList = new ArrayList<WaiTime>();

        for (WaiTimeThemeEntity entity : themeList) {
            for (WaiTime attraction : entity.getWaiTimeEntity()) {
                attractionList.add(attraction);
            }
        }
        return attractionList;
    }

    /**
     * Copies each element of the array under tag as a string. It throws JSONException when tag is
     * absent or not an array; the caller either catches that for the one field or lets it end the
     * whole parse.
     */
    @NonNull
    private static ArrayList<String> getParseStringArr(JSONObject jsonObject, String tag) throws JSONException {
        JSONArray targetJa = jsonObject.getJSONArray(tag);
        ArrayList<String> targets = new ArrayList<String>();
        for (int i = 0; i < targetJa.length(); i++) {
            targets.add(targetJa.getString(i));
        }
        return targets;
    }
}
