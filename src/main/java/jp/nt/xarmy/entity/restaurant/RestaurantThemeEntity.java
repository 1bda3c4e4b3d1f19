/*
 * Groups restaurant items under a named theme and builds those groups from a JSON array of {theme,
 * restaurant} objects. jsonParse reads each theme's name and passes its restaurant array to
 * RestaurantEntity.jsonParse. convertAdList rewrites the item lists to add entries built with
 * RestaurantEntity(true), and convertThemeToRestaurant flattens the themes into one list. The
 * steps mirror the popcorn and shop theme classes.
 */
package jp.nt.xarmy.entity.restaurant;

import android.support.annotation.NonNull;

import java.util.ArrayList;

import jp.nt.xarmy.utility.LogUtility;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RestaurantThemeEntity
{

    private String themeName;
    /**
     * jsonParse never sets this, so parsed themes carry 0.
     */
    private int themeId;
    private ArrayList<RestaurantEntity> restaurantEntities;

    public String getThemeName()
    {
        return themeName;
    }

    public void setThemeName(String themeName)
    {
        this.themeName = themeName;
    }

    public int getThemeId()
    {
        return themeId;
    }

    public void setThemeId(int themeId)
    {
        this.themeId = themeId;
    }

    public ArrayList<RestaurantEntity> getRestaurantEntity()
    {
        return restaurantEntities;
    }

    public void setRestaurantEntity(ArrayList<RestaurantEntity> restaurantEntityList)
    {
        this.restaurantEntities = restaurantEntityList;
    }

    /**
     * For the first five themes (indices 0 to 4), adds one RestaurantEntity(true) just before the
     * second item. Themes with zero or one item, and every later theme, keep their items as they
     * were. For example, [R1,R2] in theme 2 becomes [R1, new, R2], while the same list in theme 5
     * stays [R1,R2].
     */
    public static ArrayList<RestaurantThemeEntity> convertAdList(ArrayList<RestaurantThemeEntity> restaurantThemeEntity)
    {
        ArrayList<RestaurantThemeEntity> list = new ArrayList<>();
        int theme_idx = 0;
        for (RestaurantThemeEntity theme : restaurantThemeEntity) {
            int idx = 0;
            ArrayList<RestaurantEntity> restaurantList = new ArrayList<>();
            for (RestaurantEntity e : theme.getRestaurantEntity()) {
                if (idx == 1 && theme_idx <= 4) {
                    restaurantList.add(new RestaurantEntity(true));
                }
                restaurantList.add(e);
                idx ++;
            }
            // Sets the new list on the input theme object itself, so the caller's themes are
            // changed, and the returned list holds those same objects.
            theme.setRestaurantEntity(restaurantList);
            list.add(theme);
            theme_idx ++;
        }

        return list;
    }

    /**
     * JSONデータをエンティティクラスに変換
     *
     * @param response jsonデータ
     * @return エンティティ
     */
    public static ArrayList<RestaurantThemeEntity> jsonParse(JSONArray response)
    {
        ArrayList<RestaurantThemeEntity> themeList = new ArrayList<>();

        // The first JSONException, such as a missing theme, name or restaurant key, stops the
        // loop. Themes added before it are still returned, and an empty array gives an empty list.
        try {
            for (int idx = 0; idx < response.length(); idx++) {
                RestaurantThemeEntity themeEntity = new RestaurantThemeEntity();

                JSONObject jsonObject = response.getJSONObject(idx);

                JSONObject theme = jsonObject.getJSONObject("theme");
                themeEntity.setThemeName(theme.getString("name"));

                JSONArray restaurant = jsonObject.getJSONArray("restaurant");
                themeEntity.setRestaurantEntity(RestaurantEntity.jsonParse(restaurant));

                themeList.add(themeEntity);
            }
        } catch (JSONException e) {
            LogUtility.error(e.toString());
        }

        return themeList;
    }

    /**
     * Concatenates every theme's list in order without copying the entities. Each theme's list
     * must be non-null.
     */
    @NonNull public static ArrayList<RestaurantEntity> convertThemeToRestaurant(ArrayList<RestaurantThemeEntity> themeList)
    {
        ArrayList<RestaurantEntity> list = new ArrayList<>();
        for (RestaurantThemeEntity e : themeList) {
            for (RestaurantEntity r : e.getRestaurantEntity()) {
                list.add(r);
            }
        }

        return list;
    }

}
