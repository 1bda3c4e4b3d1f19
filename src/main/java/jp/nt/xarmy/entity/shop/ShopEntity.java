/*
 * Holds one shop parsed from JSON, together with a flag that marks a placeholder entry carrying no
 * data. jsonParse maps each array object's keys onto one entity: plain strings, two string arrays
 * read through getParseStringArr, the link object and the location object.
 * ShopThemeEntity.jsonParse calls it once per theme, and convertThemeToAttraction flattens a list
 * of ShopThemeEntity back into one shop list. capacity and serviceType have setters, but jsonParse
 * does not fill them.
 */
package jp.nt.xarmy.entity.shop;

import android.support.annotation.NonNull;

import java.io.Serializable;
import java.util.ArrayList;

import jp.nt.xarmy.utility.LogUtility;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ShopEntity implements Serializable
{
    /**
     * Set true only through the boolean constructor, as ShopThemeEntity.convertAdList does. Such
     * entries leave every data field null or 0.0.
     */
    private boolean isAd = false;

    private String name;

    private String strId;

    private String thumbImageUrl;

    /**
     * Image strings in the order of the JSON image array. The list is empty when that array is
     * empty.
     */
    private ArrayList<String> image;

    private String explain;

    private String capacity;

    private String serviceType;

    private ArrayList<String> goodsTags;

    private String detail;

    private String map;

    /**
     * Stays 0.0 when location lacks a usable lat or lon, so 0.0 may mean that no coordinate was
     * given.
     */
    private double lat;

    private double lon;

    public ShopEntity(boolean isAd)
    {
        this.isAd = isAd;
    }

    public ShopEntity()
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

    public String getName()
    {
        return name;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    public String getStrId()
    {
        return strId;
    }

    public void setStrId(String strId)
    {
        this.strId = strId;
    }

    public String getThumbImageUrl()
    {
        return thumbImageUrl;
    }

    public void setThumbImageUrl(String thumbImageUrl)
    {
        this.thumbImageUrl = thumbImageUrl;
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

    public String getCapacity()
    {
        return capacity;
    }

    public void setCapacity(String capacity)
    {
        this.capacity = capacity;
    }

    public String getServiceType()
    {
        return serviceType;
    }

    public void setServiceType(String serviceType)
    {
        this.serviceType = serviceType;
    }

    public ArrayList<String> getGoodsTags()
    {
        return goodsTags;
    }

    public void setGoodsTags(ArrayList<String> goodsTags)
    {
        this.goodsTags = goodsTags;
    }

    public String getDetail()
    {
        return detail;
    }

    public void setDetail(String detail)
    {
        this.detail = detail;
    }

    public String getMap()
    {
        return map;
    }

    public void setMap(String map)
    {
        this.map = map;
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
     * Parses array elements in order. name, str_id, thumb_image_url, image, goods_tags, explain,
     * link.detail, link.map and the location object are required. The first JSONException among
     * them aborts the loop, so the result keeps only the shops before the failing element.
     */
    public static ArrayList<ShopEntity> jsonParse(JSONArray response)
    {
        ArrayList<ShopEntity> shopArray = new ArrayList<>();
        try {
            for (int idx = 0; idx < response.length(); idx++) {
                ShopEntity shop = new ShopEntity();

                JSONObject jsonObject = response.getJSONObject(idx);
                shop.setName(jsonObject.getString("name"));
                shop.setStrId(jsonObject.getString("str_id"));
                shop.setThumbImageUrl(jsonObject.getString("thumb_image_url"));

                // getParseStringArr throws if the key is missing or is not an array, and that
                // throw ends the whole parse.
                shop.setImage(getParseStringArr(jsonObject, "image"));
                shop.setGoodsTags(getParseStringArr(jsonObject, "goods_tags"));

                shop.setExplain(jsonObject.getString("explain"));

                JSONObject link = jsonObject.getJSONObject("link");
                shop.setDetail(link.getString("detail"));
                shop.setMap(link.getString("map"));

                // Fetched outside the inner try, so a missing location object aborts the parse
                // instead of just leaving the coordinates unset.
                JSONObject location = jsonObject.getJSONObject("location");
                // If lat succeeds and lon fails, lat stays set and lon stays 0.0. A
                // NumberFormatException is logged, and the shop is still added.
                try {
                    shop.setLat(location.getDouble("lat"));
                    shop.setLon(location.getDouble("lon"));
                } catch (JSONException e) {
                    // lat lon をセットしない
                } catch (NumberFormatException e) {
                    LogUtility.error(e.getMessage());
                }

                shopArray.add(shop);
            }
        } catch (JSONException e) {
            LogUtility.error(e.toString());
        }

        return shopArray;
    }

    /**
     * Flattens themes in theme order, then shop order, reusing the same entity objects, including
     * any placeholders. Each theme's list must be non-null.
     */
    @NonNull public static ArrayList<ShopEntity> convertThemeToAttraction(ArrayList<ShopThemeEntity> themeList)
    {
        ArrayList<ShopEntity> shopList = new ArrayList<>();
        for (ShopThemeEntity entity : themeList) {
            for (ShopEntity shop : entity.getShopEntity()) {
                shopList.add(shop);
            }
        }

        return shopList;
    }

    /**
     * Copies a JSON array of strings into a new list in index order; an empty array gives an empty
     * list. It throws JSONException if the key is absent or is not an array.
     */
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
