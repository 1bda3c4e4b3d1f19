/*
 * Groups shops under a named theme and converts a JSON array of {theme, shop} objects into those
 * groups. jsonParse builds each theme and delegates its shop array to ShopEntity.jsonParse.
 * convertAdList then mixes placeholder ShopEntity(true) entries into the first themes, and
 * convertThemeToShop flattens everything into one list. convertAdList alters the theme objects it
 * receives.
 */
package jp.nt.xarmy.entity.shop;

import android.support.annotation.NonNull;

import java.util.ArrayList;

import jp.nt.xarmy.utility.LogUtility;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ShopThemeEntity
{

    private String themeName;
    /**
     * jsonParse does not set this, so parsed themes carry 0.
     */
    private int themeId;
    private ArrayList<ShopEntity> shopEntity;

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

    public ArrayList<ShopEntity> getShopEntity()
    {
        return shopEntity;
    }

    public void setShopEntity(ArrayList<ShopEntity> shopEntity)
    {
        this.shopEntity = shopEntity;
    }

    /**
     * 入力された配列をブランクエンティティを混ぜて出力します.
     */
    public static ArrayList<ShopThemeEntity> convertAdList(ArrayList<ShopThemeEntity> shopThemeEntity)
    {
        // Adds one ShopEntity(true) before the second shop, but only in themes 0 to 4. For
        // example, theme 0 [S1,S2,S3] gives [S1, blank, S2, S3]. A theme with a single shop, and
        // any theme from index 5 on, gets no placeholder.
        ArrayList<ShopThemeEntity> list = new ArrayList<>();
        int theme_idx = 0;
        for (ShopThemeEntity theme : shopThemeEntity) {
            int idx = 0;
            ArrayList<ShopEntity> shopList = new ArrayList<>();
            for (ShopEntity e : theme.getShopEntity()) {
                if (idx == 1 && theme_idx <= 4) {
                    shopList.add(new ShopEntity(true));
                }
                shopList.add(e);
                idx ++;
            }
            // Writes the new list back onto the input theme object, so the input is changed in
            // place, and the returned list holds the same objects.
            theme.setShopEntity(shopList);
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
    public static ArrayList<ShopThemeEntity> jsonParse(JSONArray response)
    {
        ArrayList<ShopThemeEntity> themeList = new ArrayList<>();

        // The first JSONException, such as a missing theme, name or shop key, ends the loop, and
        // only the themes parsed before it are returned.
        try {
            for (int idx = 0; idx < response.length(); idx++) {
                ShopThemeEntity themeEntity = new ShopThemeEntity();

                JSONObject jsonObject = response.getJSONObject(idx);

                JSONObject theme = jsonObject.getJSONObject("theme");
                themeEntity.setThemeName(theme.getString("name"));

                JSONArray shop = jsonObject.getJSONArray("shop");
                themeEntity.setShopEntity(ShopEntity.jsonParse(shop));

                themeList.add(themeEntity);
            }
        } catch (JSONException e) {
            LogUtility.error(e.toString());
        }

        return themeList;
    }

    /**
     * Concatenates every theme's shops in order without copying them, so any placeholders are
     * included. Each theme's list must be non-null.
     */
    @NonNull public static ArrayList<ShopEntity> convertThemeToShop(ArrayList<ShopThemeEntity> themeList)
    {
        ArrayList<ShopEntity> list = new ArrayList<>();
        for (ShopThemeEntity e : themeList) {
            for (ShopEntity r : e.getShopEntity()) {
                list.add(r);
            }
        }

        return list;
    }

}
