/*
 * Groups shows under named themes. jsonParse reads an array of objects, each with a theme object
 * holding name and a show array, and hands the shows to ShowEntity.jsonParse. convertAdList may
 * then insert placeholder shows into the themes. convertThemeToShow flattens the themes into one
 * list.
 */
package jp.nt.xarmy.entity.show;

import android.support.annotation.NonNull;

import java.util.ArrayList;

import jp.nt.xarmy.utility.LogUtility;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A named theme (area) with its shows.
 */
public class ShowThemeEntity
{

    private String themeName;
    private ArrayList<ShowEntity> showEntity;

    public String getThemeName()
    {
        return themeName;
    }

    public void setThemeName(String themeName)
    {
        this.themeName = themeName;
    }

    public ArrayList<ShowEntity> getShowEntity()
    {
        return showEntity;
    }

    public void setShowEntity(ArrayList<ShowEntity> showEntity)
    {
        this.showEntity = showEntity;
    }

    /**
     * Inserts an ad placeholder before the second show of each of the first five themes (theme_idx
     * 0 to 4). For example, [a, b, c] becomes [a, ad, b, c], and a theme with zero or one show
     * gets none. The themes are changed in place, so the input list's themes also hold the new
     * lists.
     */
    public static ArrayList<ShowThemeEntity> convertAdList(ArrayList<ShowThemeEntity> showThemeEntity)
    {
        ArrayList<ShowThemeEntity> list = new ArrayList<>();
        // Counts every theme, empty ones included, so an empty theme still uses up one of the five
        // themes that get a placeholder.
        int theme_idx = 0;
        for (ShowThemeEntity theme : showThemeEntity) {
            int idx = 0;
            ArrayList<ShowEntity> showList = new ArrayList<>();
            for (ShowEntity e : theme.getShowEntity()) {
                // idx is the position of e in the theme's own list, so the placeholder goes in
                // just before the second show, and only once per theme.
                if (idx == 1 && theme_idx <= 4) {
                    showList.add(new ShowEntity(true));
                }
                showList.add(e);
                idx ++;
            }
            // Replaces the list on the theme object. Calling convertAdList twice on the same
            // themes therefore adds a second placeholder, giving [a, ad, ad, b, c].
            theme.setShowEntity(showList);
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
    public static ArrayList<ShowThemeEntity> jsonParse(JSONArray response)
    {
        ArrayList<ShowThemeEntity> themeList = new ArrayList<>();

        // A JSONException stops the loop and returns the themes parsed before it.
        // ShowEntity.jsonParse catches its own errors, so a theme is kept with the shows parsed
        // before an error in its array.
        try {
            for (int idx = 0; idx < response.length(); idx++) {
                ShowThemeEntity themeEntity = new ShowThemeEntity();

                JSONObject jsonObject = response.getJSONObject(idx);

                // Both theme and its name are required; a theme missing either one ends the loop,
                // keeping the themes read before it.
                JSONObject theme = jsonObject.getJSONObject("theme");
                themeEntity.setThemeName(theme.getString("name"));

                JSONArray show = jsonObject.getJSONArray("show");
                // ShowEntity.jsonParse never returns null, so every parsed theme has a show list,
                // though it may be empty.
                themeEntity.setShowEntity(ShowEntity.jsonParse(show));

                themeList.add(themeEntity);
            }
        } catch (JSONException e) {
            LogUtility.error(e.toString());
        }

        return themeList;
    }

    /**
     * Flattens shows in theme order, including any placeholders added by convertAdList.
     */
    @NonNull public static ArrayList<ShowEntity> convertThemeToShow(ArrayList<ShowThemeEntity> themeList)
    {
        ArrayList<ShowEntity> list = new ArrayList<>();
        for (ShowThemeEntity e : themeList) {
            for (ShowEntity r : e.getShowEntity()) {
                list.add(r);
            }
        }

        return list;
    }
}
