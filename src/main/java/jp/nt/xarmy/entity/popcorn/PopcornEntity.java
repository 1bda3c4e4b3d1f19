/*
 * Holds one popcorn item parsed from JSON, plus a flag that marks a placeholder entry carrying no
 * data. jsonParse turns each object in a JSON array into an entity by reading fixed keys, and
 * PopcornThemeEntity.jsonParse calls it once per theme. convertThemeToAttraction flattens a list
 * of themes back into one item list.
 */
package jp.nt.xarmy.entity.popcorn;

import android.support.annotation.NonNull;

import java.io.Serializable;
import java.util.ArrayList;

import jp.nt.xarmy.utility.LogUtility;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PopcornEntity implements Serializable
{
    /**
     * True only for entries made through the boolean constructor, as
     * PopcornThemeEntity.convertAdList does; jsonParse leaves it false, and such placeholders keep
     * every other field null or 0.0.
     */
    private boolean isAd = false;

    private String place;

    private String taste;

    private String thumbImageUrl;

    private String bucketName;

    private String description;

    /**
     * Stays 0.0 when the location object lacks a usable lat or lon, so a 0.0 pair may mean that no
     * coordinate was given.
     */
    private double lat;

    private double lon;

    public PopcornEntity(boolean isAd)
    {
        this.isAd = isAd;
    }

    public PopcornEntity()
    {
    }

    public boolean isAd()
    {
        return isAd;
    }

    public void setAd(boolean ad)
    {
        isAd = ad;
    }

    public String getPlace()
    {
        return place;
    }

    public void setPlace(String place)
    {
        this.place = place;
    }

    public String getTaste()
    {
        return taste;
    }

    public void setTaste(String taste)
    {
        this.taste = taste;
    }

    public String getThumbImageUrl()
    {
        return thumbImageUrl;
    }

    public void setThumbImageUrl(String thumbImageUrl)
    {
        this.thumbImageUrl = thumbImageUrl;
    }

    public String getBucketName()
    {
        return bucketName;
    }

    public void setBucketName(String bucketName)
    {
        this.bucketName = bucketName;
    }

    public String getDescription()
    {
        return description;
    }

    public void setDescription(String description)
    {
        this.description = description;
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
     * Reads array elements in order. place, taste, bucket_name, thumb_image_url, description and
     * the location object are required. The first JSONException from any of them ends the loop, so
     * the result holds only the elements before the failing one, and is empty if the first element
     * fails.
     */
    public static ArrayList<PopcornEntity> jsonParse(JSONArray response)
    {
        ArrayList<PopcornEntity> popcornEntities = new ArrayList<>();
        try {
            for (int idx = 0; idx < response.length(); idx++) {
                PopcornEntity popcorn = new PopcornEntity();

                JSONObject jsonObject = response.getJSONObject(idx);
                popcorn.setPlace(jsonObject.getString("place"));
                popcorn.setTaste(jsonObject.getString("taste"));
                popcorn.setBucketName(jsonObject.getString("bucket_name"));
                popcorn.setThumbImageUrl(jsonObject.getString("thumb_image_url"));

                popcorn.setDescription(jsonObject.getString("description"));

                // A missing location object throws here, outside the inner try, so it ends the
                // whole parse instead of just skipping the coordinates.
                JSONObject location = jsonObject.getJSONObject("location");
                // If lat parses but lon is missing, lat stays set and lon stays 0.0. A
                // NumberFormatException is only logged, and the entity is still added below.
                try {
                    popcorn.setLat(location.getDouble("lat"));
                    popcorn.setLon(location.getDouble("lon"));
                } catch (JSONException e) {
                    // lat lon をセットしない
                } catch (NumberFormatException e) {
                    LogUtility.error(e.getMessage());
                }

                popcornEntities.add(popcorn);
            }
        } catch (JSONException e) {
            LogUtility.error(e.toString());
        }

        return popcornEntities;
    }

    /**
     * Flattens themes in theme order, then item order; for example, themes [A,B] and [C] give
     * [A,B,C]. The same entity objects are reused, so any placeholders that convertAdList inserted
     * are included. Each theme's list must be non-null.
     */
    @NonNull public static ArrayList<PopcornEntity> convertThemeToAttraction(ArrayList<PopcornThemeEntity> themeList)
    {
        ArrayList<PopcornEntity> popcornList = new ArrayList<>();
        for (PopcornThemeEntity entity : themeList) {
            for (PopcornEntity popcorn : entity.getPopcornEntity()) {
                popcornList.add(popcorn);
            }
        }

        return popcornList;
    }

    @NonNull private static ArrayList<String> getParseStringArr(JSONObject jsonObject, String tag) throws JSONException
    {
        JSONArray targetJa = jsonObject.getJSONArray(tag);

        ArrayList<String> targets = new ArrayList<>();
        for (int i = 0; i < targetJa.length(); i++) {
            targets.add(targetJa.getString(i));
        }

        return targets;
    }
}
