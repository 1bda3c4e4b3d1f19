/*
 * Holds one restaurant's data and turns the server's JSON into lists of restaurants. jsonParse
 * reads an array of restaurant objects. Each one needs name, food_thumb_image_url,
 * menu_categories, reservation_url, a link object with detail, and a location object.
 * convertThemeToAttraction later flattens themed groups back into one list. The class is
 * Serializable and its fields are only Strings, a String list and doubles, so an instance can go
 * into a Bundle or Intent as one value.
 */
package jp.nt.xarmy.entity.restaurant;

import android.support.annotation.NonNull;

import java.io.Serializable;
import java.util.ArrayList;

import jp.nt.xarmy.utility.LogUtility;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One restaurant parsed from JSON, or an ad placeholder when isAd is true. A placeholder keeps
 * every other field null and lat/lon at 0.
 */
public class RestaurantEntity implements Serializable
{
    /**
     * True only through the one-argument constructor; jsonParse always builds real restaurants.
     */
    private boolean isAd = false;

    private String name;

    private String foodThumbImageUrl;

    private ArrayList<String> menuCategories;

    /**
     * An empty text means no reservation.
     */
    private String reservationUrl;

    private String detail;

    /**
     * Stays 0 when the location object has no usable lat, so 0 can also mean unknown.
     */
    private double lat;

    private double lon;

    public RestaurantEntity(boolean isAd)
    {
        this.isAd = isAd;
    }

    /**
     * Used by jsonParse, which then fills every field through the setters.
     */
    public RestaurantEntity()
    {
    }

    public boolean isAd()
    {
        return isAd;
    }

    public String getName()
    {
        return name;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    public String getFoodThumbImageUrl()
    {
        return foodThumbImageUrl;
    }

    public void setFoodThumbImageUrl(String foodThumbImageUrl)
    {
        this.foodThumbImageUrl = foodThumbImageUrl;
    }

    public ArrayList<String> getMenuCategories()
    {
        return menuCategories;
    }

    public void setMenuCategories(ArrayList<String> menuCategories)
    {
        this.menuCategories = menuCategories;
    }

    public String getReservationUrl()
    {
        return reservationUrl;
    }

    public void setReservationUrl(String reservationUrl)
    {
        this.reservationUrl = reservationUrl;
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
     * Builds one restaurant per array element, in order. A JSONException on any element stops the
     * loop and returns the restaurants parsed before it. Only lat and lon are optional.
     */
    public static ArrayList<RestaurantEntity> jsonParse(JSONArray response)
    {
        // Empty when the input array is empty, and also when the first element fails.
        ArrayList<RestaurantEntity> restaurantArray = new ArrayList<>();
        try {
            for (int idx = 0; idx < response.length(); idx++) {
                RestaurantEntity restaurant = new RestaurantEntity();

                // getJSONObject throws for an element that is not an object, and that ends the
                // whole loop.
                JSONObject jsonObject = response.getJSONObject(idx);
                restaurant.setName(jsonObject.getString("name"));
                restaurant.setFoodThumbImageUrl(jsonObject.getString("food_thumb_image_url"));
                // menu_categories must be an array; a missing one throws and ends the loop like
                // any other required field.
                restaurant.setMenuCategories(getParseStringArr(jsonObject, "menu_categories"));
                restaurant.setReservationUrl(jsonObject.getString("reservation_url"));

                // Only detail is read from link; any other keys in it are ignored.
                JSONObject link = jsonObject.getJSONObject("link");
                restaurant.setDetail(link.getString("detail"));

                // The location object itself is required; only the numbers inside it are optional.
                JSONObject location = jsonObject.getJSONObject("location");
                // Lat is set before lon, so if only lon fails the restaurant keeps its lat and lon
                // stays 0.
                try {
                    restaurant.setLat(location.getDouble("lat"));
                    restaurant.setLon(location.getDouble("lon"));
                } catch (JSONException e) {
                    // lat lon をセットしない
                }

                // Reached only after every required field has been read, so the list never holds a
                // half-filled restaurant from a failed element.
                restaurantArray.add(restaurant);
            }
        } catch (JSONException e) {
            // Logged, not thrown, so the caller cannot tell a list that was cut short from a
            // complete one.
            LogUtility.error(e.toString());
        }

        return restaurantArray;
    }

    /**
     * Flattens restaurants in theme order, including the placeholders added by
     * RestaurantThemeEntity.convertAdList.
     */
    @NonNull public static ArrayList<RestaurantEntity> convertThemeToAttraction(ArrayList<RestaurantThemeEntity> themeList)
    {
        ArrayList<RestaurantEntity> restaurantList = new ArrayList<>();
        // Each theme must hold a restaurant list. The result follows theme order first, then the
        // order of the list inside each theme.
        for (RestaurantThemeEntity entity : themeList) {
            for (RestaurantEntity restaurant : entity.getRestaurantEntity()) {
                restaurantList.add(restaurant);
            }
        }

        return restaurantList;
    }

    /**
     * Copies the array under the tag into a new list in the same order. Throws JSONException if
     * the tag is missing or is not an array.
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
