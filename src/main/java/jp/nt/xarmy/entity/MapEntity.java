/*
 * Holds a named point with latitude and longitude and builds lists of such points. The list comes
 * either from parsing a JSON array or from copying the name and coordinates of attraction,
 * restaurant, show, popcorn and shop entities. Each converter walks its input in order and returns
 * a new list of the same length, so positions in the result match positions in the source list.
 */
package jp.nt.xarmy.entity;

import java.io.Serializable;
import java.util.ArrayList;

import jp.nt.xarmy.entity.attraction.WaiTime;
import jp.nt.xarmy.entity.popcorn.PopcornEntity;
import jp.nt.xarmy.entity.restaurant.RestaurantEntity;
import jp.nt.xarmy.entity.shop.ShopEntity;
import jp.nt.xarmy.entity.show.ShowEntity;
import jp.nt.xarmy.utility.LogUtility;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

//マップ情報
public class MapEntity implements Serializable {

    private String name;

    private double lat;

    private double lon;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public double getLon() {
        return lon;
    }

    public void setLon(double lon) {
        this.lon = lon;
    }

    /**
     * Reads name, lat and lon from each object of the array in order. A missing or mistyped key
     * stops the loop: the error is logged and the points built before it are returned, so the
     * result can be shorter than the array. An empty array gives an empty list.
     */
    public static ArrayList<MapEntity> jsonParse(JSONArray response) {
        ArrayList<MapEntity> mapList = new ArrayList<MapEntity>();
        try {
            for (int idx = 0; idx < response.length(); idx++) {
                MapEntity e = new MapEntity();
                JSONObject jsonObject = response.getJSONObject(idx);
                e.setName(jsonObject.getString("name"));
                e.setLat(jsonObject.getDouble("lat"));
                e.setLon(jsonObject.getDouble("lon"));
                mapList.add(e);
            }

        } catch (JSONException e) {
            LogUtility.error(e.toString());
        }
        return mapList;
    }


    /**
     * The label carries the wait time. With fastPass equal to "発券中", fastPassTime "10:00" and
     * waitTime "30", it becomes "FP 10:00\n30分待ち"; otherwise it becomes "30分待ち". A waitTime equal
     * to the text "null" gives "0" in both branches. waitTime must not be a null reference, since
     * equals is called on it.
     */
    public static ArrayList<MapEntity> convertMap2Attraction(ArrayList<WaiTime> attraction) {
        ArrayList<MapEntity> mapList = new ArrayList<MapEntity>();
        for (WaiTime item : attraction) {
            MapEntity mapEntity = new MapEntity();
            // The constant is on the left of equals, so a null fastPass just takes the else
            // branch.
            if ("発券中".equals(item.getFastPass())) {
                mapEntity.setName(item.getWaitTime().equals("null") ? "0" : "FP " + item.getFastPassTime() + "\n" + item.getWaitTime() + "分待ち");
            } else {
                mapEntity.setName(item.getWaitTime().equals("null") ? "0" : item.getWaitTime() + "分待ち");
            }
            mapEntity.setLat(item.getLat());
            mapEntity.setLon(item.getLon());
            mapList.add(mapEntity);
        }
        return mapList;
    }

    /**
     * Uses the restaurant name as the label and copies the coordinates unchanged.
     */
    public static ArrayList<MapEntity> convertMap2Restaurant(ArrayList<RestaurantEntity> restaurant) {
        ArrayList<MapEntity> mapList = new ArrayList<MapEntity>();
        for (RestaurantEntity item : restaurant) {
            MapEntity mapEntity = new MapEntity();
            mapEntity.setName(item.getName());
            mapEntity.setLat(item.getLat());
            mapEntity.setLon(item.getLon());
            mapList.add(mapEntity);
        }
        return mapList;
    }

    /**
     * Labels each point with the show name taken from getShowName.
     */
    public static ArrayList<MapEntity> convertMap2Shows(ArrayList<ShowEntity> shows) {
        ArrayList<MapEntity> mapList = new ArrayList<MapEntity>();
        for (ShowEntity item : shows) {
            MapEntity mapEntity = new MapEntity();
            mapEntity.setName(item.getShowName());
            mapEntity.setLat(item.getLat());
            mapEntity.setLon(item.getLon());
            mapList.add(mapEntity);
        }
        return mapList;

    }

    /**
     * Labels each point with the popcorn entry's place rather than a name.
     */
    public static ArrayList<MapEntity> convertMap2Popcorn(ArrayList<PopcornEntity> popcorn) {
        ArrayList<MapEntity> mapList = new ArrayList<MapEntity>();
        for (PopcornEntity item : popcorn) {
            MapEntity mapEntity = new MapEntity();
            mapEntity.setName(item.getPlace());
            mapEntity.setLat(item.getLat());
            mapEntity.setLon(item.getLon());
            mapList.add(mapEntity);
        }
        return mapList;
    }

    /**
     * Copies shop name and coordinates, one point per shop in input order.
     */
    public static ArrayList<MapEntity> convertMap2Shop(ArrayList<ShopEntity> shop) {
        ArrayList<MapEntity> mapList = new ArrayList<MapEntity>();
        for (ShopEntity item : shop) {
            MapEntity mapEntity = new MapEntity();
            mapEntity.setName(item.getName());
            mapEntity.setLat(item.getLat());
            mapEntity.setLon(item.getLon());
            mapList.add(mapEntity);
        }
        return mapList;
    }
}
