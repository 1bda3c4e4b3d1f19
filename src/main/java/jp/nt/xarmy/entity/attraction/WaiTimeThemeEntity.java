/*
 * Groups attractions under a theme name and parses the groups from a JSON array whose elements
 * hold a "theme" object and an "attraction" array. It also inserts ad placeholders into the first
 * themes and flattens the groups into one attraction list.
 */
package jp.nt.xarmy.entity.attraction;

import java.util.ArrayList;

import jp.nt.xarmy.utility.LogUtility;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

//各アトラクションエンティティへのエンティティ
public class WaiTimeThemeEntity {
    private String themeName;

    /**
     * Not filled by jsonParse, so parsed themes keep 0.
     */
    private int themeId;

    private ArrayList<WaiTime> waiTimeEntity;

    public String getThemeName() {
        return themeName;
    }

    public void setThemeName(String themeName) {
        this.themeName = themeName;
    }

    public int getThemeId() {
        return themeId;
    }

    public void setThemeId(int themeId) {
        this.themeId = themeId;
    }

    public ArrayList<WaiTime> getWaiTimeEntity() {
        return waiTimeEntity;
    }

    public void setWaiTimeEntity(ArrayList<WaiTime> waiTimeEntity) {
        this.waiTimeEntity = waiTimeEntity;
    }

    /**
     * A missing theme or attraction key ends the loop and returns the themes built so far. Errors
     * inside a theme's attractions are caught by WaiTime.jsonParse, which returns a shorter list,
     * so they do not stop later themes.
     */
    public static ArrayList<WaiTimeThemeEntity> jsonParse(JSONArray response) {
        ArrayList<WaiTimeThemeEntity> themeList = new ArrayList<WaiTimeThemeEntity>();
        try {
            for (int idx = 0; idx < response.length(); idx++) {
                WaiTimeThemeEntity waiTimeThemeEntity = new WaiTimeThemeEntity();
                JSONObject jsonObject = response.getJSONObject(idx);
                JSONObject theme = jsonObject.getJSONObject("theme");
                waiTimeThemeEntity.setThemeName(theme.getString("name"));
                JSONArray attraction = jsonObject.getJSONArray("attraction");
                waiTimeThemeEntity.setWaiTimeEntity(WaiTime.jsonParse(attraction));
                themeList.add(waiTimeThemeEntity);

            }
        } catch (JSONException e) {
            LogUtility.debug(e.toString());
        }
        return themeList;
    }

    /**
     * Replaces each theme's attraction list in place and returns a new outer list of the same
     * theme objects. Only themes 0 to 4 get an ad, placed after their first attraction: with seven
     * themes of [a, b], the first five become [a, ad, b] and the last two stay [a, b]. A
     * one-attraction theme gets none, and a second call adds a second ad.
     */
    public static ArrayList<WaiTimeThemeEntity> convertAdList(ArrayList<WaiTimeThemeEntity> waiTimeThemeEntity) {

        int idx;
        int theme_idx = 0;
        ArrayList<WaiTimeThemeEntity> addAdAttractionList = new ArrayList<WaiTimeThemeEntity>();

        for (WaiTimeThemeEntity theme : waiTimeThemeEntity) {
            // Reset per theme, so the ad lands after the first attraction of each theme.
            idx = 0;
            ArrayList<WaiTime> waiTimeList = new ArrayList<WaiTime>();
            for (WaiTime e : theme.getWaiTimeEntity()) {
                if (idx == 1 && theme_idx <= 4) {
                    waiTimeList.add(new WaiTime(true));
                }
                waiTimeList.add(e);
                idx++;
            }
            theme.setWaiTimeEntity(waiTimeList);
            addAdAttractionList.add(theme);
            theme_idx++;
        }

        return addAdAttractionList;

    }

    //各エンティティのものを全て配列に格納
    public static ArrayList<WaiTime> getWaiTimeList(ArrayList<WaiTimeThemeEntity> waiTimeEntities) {
        // If convertAdList ran first, the output also holds its ad placeholders, since every entry
        // of each theme is copied in order.
        ArrayList<WaiTime> waiTimeEntity = new ArrayList<WaiTime>();
        for (WaiTimeThemeEntity e : waiTimeEntities) {
            for (WaiTime attraction : e.getWaiTimeEntity()) {
                waiTimeEntity.add(attraction);
            }
        }
        return waiTimeEntity;
    }


}
