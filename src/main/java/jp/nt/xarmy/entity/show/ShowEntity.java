/*
 * Holds one show's data and turns the server's show array into ShowEntity objects. jsonParse needs
 * show_name, extra_info, important and explain as text, and type, schedule and image as arrays. It
 * also needs a link object with detail and a location object. ShowThemeEntity.jsonParse calls it
 * for each theme's show array. convertThemeToAttraction flattens themed groups into one list, in
 * the same order as ShowThemeEntity.convertThemeToShow. The class is Serializable, and its fields
 * are only Strings, String lists and doubles.
 */
package jp.nt.xarmy.entity.show;

import android.support.annotation.NonNull;

import java.io.Serializable;
import java.util.ArrayList;

import jp.nt.xarmy.utility.LogUtility;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One show parsed from JSON, or an ad placeholder when isAd is true. A placeholder keeps every
 * other field null and lat/lon at 0.
 */
public class ShowEntity implements Serializable
{
    /**
     * Set only through the one-argument constructor, which ShowThemeEntity.convertAdList uses for
     * its placeholders.
     */
    private boolean isAd = false;

    private String showName;

    /**
     * An empty text hides the extra info line.
     */
    private String extraInfo;

    /**
     * Kinds such as ステージショー or パレード.
     */
    private ArrayList<String> type;

    /**
     * Start times. A first entry holding 予約 stands for a reserved show.
     */
    private ArrayList<String> schedule;

    /**
     * Important notes; 抽選 in it marks a lottery show.
     */
    private String important;

    private ArrayList<String> image;

    private String explain;

    private String detail;

    /**
     * Stays 0 when the location object has no usable lat, so 0, 0 means the show has no place.
     */
    private double lat;

    private double lon;

    public ShowEntity(boolean isAd)
    {
        this.isAd = isAd;
    }

    /**
     * Used by jsonParse, which then fills every field through the setters.
     */
    public ShowEntity()
    {
    }

    public boolean isAd()
    {
        return isAd;
    }

    public String getShowName()
    {
        return showName;
    }

    public void setShowName(String showName)
    {
        this.showName = showName;
    }

    public String getExtraInfo()
    {
        return extraInfo;
    }

    public void setExtraInfo(String extraInfo)
    {
        this.extraInfo = extraInfo;
    }

    public ArrayList<String> getType()
    {
        return type;
    }

    public void setType(ArrayList<String> type)
    {
        this.type = type;
    }

    public ArrayList<String> getSchedule()
    {
        return schedule;
    }

    public void setSchedule(ArrayList<String> schedule)
    {
        this.schedule = schedule;
    }

    public String getImportant()
    {
        return important;
    }

    public void setImportant(String important)
    {
        this.important = important;
    }

    public ArrayList<String> getImage()
    {
        return image;
    }

    public void setImage(ArrayList<String> image)
    {
        this.image = image;
    }

    public String getExplain()
    {
        return explain;
    }

    public void setExplain(String explain)
    {
        this.explain = explain;
    }

    public String getDetail()
    {
        return detail;
    }

    public void setDetail(String detail)
    {
        this.detail = detail;
    }

    public double getLat()
    {
        return lat;
    }

    public void setLat(double lat)
    {
        this.lat = lat;
    }

    public double getLon()
    {
        return lon;
    }

    public void setLon(double lon)
    {
        this.lon = lon;
    }

    /**
     * Builds one show per array element, in order. A JSONException on any element stops the loop
     * and returns the shows parsed before it. Only lat and lon are optional.
     */
    public static ArrayList<ShowEntity> jsonParse(JSONArray response)
    {
        // Empty for an empty array, and also when the first element fails to parse.
        ArrayList<ShowEntity> showArray = new ArrayList<>();
        try {
            for (int idx = 0; idx < response.length(); idx++) {
                ShowEntity show = new ShowEntity();

                JSONObject jsonObject = response.getJSONObject(idx);
                // Read in this order. The first missing or mistyped key throws, and the fields
                // already set are lost with the unfinished show.
                show.setShowName(jsonObject.getString("show_name"));
                show.setExtraInfo(jsonObject.getString("extra_info"));
                // Each list is a new ArrayList copied from its JSON array, so later changes to
                // these lists do not touch the response.
                show.setType(getParseStringArr(jsonObject, "type"));
                show.setSchedule(getParseStringArr(jsonObject, "schedule"));
                show.setImportant(jsonObject.getString("important"));
                show.setImage(getParseStringArr(jsonObject, "image"));
                show.setExplain(jsonObject.getString("explain"));

                // Only the detail text is kept from the link object.
                JSONObject link = jsonObject.getJSONObject("link");
                show.setDetail(link.getString("detail"));

                // Unlike lat and lon, location itself is required, so a show without it ends the
                // loop.
                JSONObject location = jsonObject.getJSONObject("location");
                // Lat is set before lon, so if only lon fails the show keeps its lat and lon stays
                // 0.
                try {
                    show.setLat(location.getDouble("lat"));
                    show.setLon(location.getDouble("lon"));
                } catch (JSONException e) {
                    // lat lon をセットしない
                }

                // Reached only when every required key was read, so no half-built show is added.
                showArray.add(show);
            }
        } catch (JSONException e) {
            // The error is logged and the partial list is returned; nothing tells the caller that
            // it was cut short.
            LogUtility.error(e.toString());
        }

        return showArray;
    }

    /**
     * Flattens shows in theme order, including the placeholders added by
     * ShowThemeEntity.convertAdList.
     */
    @NonNull public static ArrayList<ShowEntity> convertThemeToAttraction(ArrayList<ShowThemeEntity> themeList)
    {
        ArrayList<ShowEntity> showList = new ArrayList<>();
        // The result follows theme order first, then each theme's own order, so list positions
        // follow the themed lists.
        for (ShowThemeEntity entity : themeList) {
            for (ShowEntity show : entity.getShowEntity()) {
                showList.add(show);
            }
        }

        return showList;
    }

    /**
     * Copies the array under the tag into a new list in the same order. Throws JSONException if
     * the tag is missing or is not an array.
     */
    @NonNull private static ArrayList<String> getParseStringArr(JSONObject jsonObject, String tag) throws JSONException
    {
        JSONArray targetJa = jsonObject.getJSONArray(tag);

        // An empty JSON array gives an empty list, not null.
        ArrayList<String> targets = new ArrayList<>();
        for (int i = 0; i < targetJa.length(); i++) {
            targets.add(targetJa.getString(i));
        }

        return targets;
    }
}
