/*
 * Groups popcorn items under a named theme and converts a JSON array of {theme, popcorn} objects
 * into those groups. jsonParse builds each theme and hands its item array to
 * PopcornEntity.jsonParse. convertAdList then rewrites each theme's item list to insert
 * placeholder entries, and convertThemeToPopcorn flattens the themes into one item list.
 * convertAdList changes the theme objects it receives, so a caller holding the input list sees the
 * new item lists too.
 */
package jp.nt.xarmy.entity.popcorn;

import android.support.annotation.NonNull;

import java.util.ArrayList;

import jp.nt.xarmy.utility.LogUtility;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PopcornThemeEntity
{

    private String themeName;
    /**
     * jsonParse does not set this, so parsed themes carry 0.
     */
    private int themeId;
    private ArrayList<PopcornEntity> popcornEntity;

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

    public ArrayList<PopcornEntity> getPopcornEntity()
    {
        return popcornEntity;
    }

    public void setPopcornEntity(ArrayList<PopcornEntity> popcornEntities)
    {
        this.popcornEntity = popcornEntities;
    }

    /**
     * Inserts one placeholder before the second item of each of the first five themes (indices 0
     * to 4). A theme with fewer than two items gets none. For example, a first theme [A,B,C]
     * becomes [A, ad, B, C], while the sixth theme's items are copied unchanged.
     */
    public static ArrayList<PopcornThemeEntity> convertAdList(ArrayList<PopcornThemeEntity> popcornThemeEntity)
    {
        ArrayList<PopcornThemeEntity> list = new ArrayList<>();
        int theme_idx = 0;
        for (PopcornThemeEntity theme : popcornThemeEntity) {
            int idx = 0;
            ArrayList<PopcornEntity> popcornList = new ArrayList<>();
            for (PopcornEntity e : theme.getPopcornEntity()) {
                if (idx == 1 && theme_idx <= 4) {
                    popcornList.add(new PopcornEntity(true));
                }
                popcornList.add(e);
                idx ++;
            }
            // Replaces the list on the same theme object, so the input themes are modified in
            // place and the returned list holds those same objects.
            theme.setPopcornEntity(popcornList);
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
    public static ArrayList<PopcornThemeEntity> jsonParse(JSONArray response)
    {
        ArrayList<PopcornThemeEntity> themeList = new ArrayList<>();

        // A JSONException from any theme, such as a missing theme.name or popcorn array, ends the
        // loop and returns only the themes parsed before it. PopcornEntity.jsonParse catches its
        // own errors, so a bad item only shortens that theme's list.
        try {
            for (int idx = 0; idx < response.length(); idx++) {
                PopcornThemeEntity themeEntity = new PopcornThemeEntity();

                JSONObject jsonObject = response.getJSONObject(idx);

                JSONObject theme = jsonObject.getJSONObject("theme");
                themeEntity.setThemeName(theme.getString("name"));

                JSONArray popcorn = jsonObject.getJSONArray("popcorn");
                themeEntity.setPopcornEntity(PopcornEntity.jsonParse(popcorn));

                themeList.add(themeEntity);
            }
        } catch (JSONException e) {
            LogUtility.error(e.toString());
        }

        return themeList;
    }

    /**
     * Uses the same flattening as PopcornEntity.convertThemeToAttraction: theme order, then item
     * order, reusing the entity objects.
     */
    @NonNull public static ArrayList<PopcornEntity> convertThemeToPopcorn(ArrayList<PopcornThemeEntity> themeList)
    {
        ArrayList<PopcornEntity> list = new ArrayList<>();
        for (PopcornThemeEntity e : themeList) {
            for (PopcornEntity r : e.getPopcornEntity()) {
                list.add(r);
            }
        }

        return list;
    }
}
