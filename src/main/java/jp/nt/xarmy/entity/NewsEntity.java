/*
 * Holds one news item (name, image, url, update time) or an ad placeholder, and parses the items
 * from the "result" array of a JSON response. It also mixes ad placeholders into a news list at
 * distinct random positions chosen by adRun.
 */
package jp.nt.xarmy.entity;

import java.util.ArrayList;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

//エンティティ
public class NewsEntity {

    private String name;

    private String image;

    private String url;

    private int updatetime;

    /**
     * Set only through the one-argument constructor or setAd; parsed items keep false, and ad
     * placeholders carry no other data.
     */
    private boolean ad;

    public NewsEntity(boolean ad) {
        this.ad = ad;
    }

    public NewsEntity() {

    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getUpdatetime() {
        return updatetime;
    }

    public void setUpdatetime(int updatetime) {
        this.updatetime = updatetime;
    }

    public boolean isAd() {
        return ad;
    }

    public void setAd(boolean ad) {
        this.ad = ad;
    }

    @Override
    public String toString() {
        return "NewsEntity{" +
                "name='" + name + '\'' +
                ", image='" + image + '\'' +
                ", url='" + url + '\'' +
                ", updatetime=" + updatetime +
                '}';
    }

    /**
     * Each entry needs image, name, url and an integer updatetime. The first failure ends parsing
     * without logging, and the items parsed so far are returned; a missing "result" array gives an
     * empty list.
     */
    public static ArrayList<NewsEntity> jsonParse(JSONObject response) {
        ArrayList<NewsEntity> newsList = new ArrayList<NewsEntity>();
        try {
            JSONArray jsonArray = response.getJSONArray("result");
            for (int idx = 0; idx < jsonArray.length(); idx++) {
                NewsEntity news = new NewsEntity();
                JSONObject jsonObject = jsonArray.getJSONObject(idx);
                news.setImage(jsonObject.getString("image"));
                news.setName(jsonObject.getString("name"));
                news.setUrl(jsonObject.getString("url"));
                news.setUpdatetime(jsonObject.getInt("updatetime"));
                newsList.add(news);
            }

        } catch (JSONException e) {

        }

        return newsList;
    }

    //広告リスト
    public static ArrayList<NewsEntity> convertAdList(ArrayList<NewsEntity> news) {
        // Mutates and returns the given list. Indices from adRun are applied one after another, so
        // each insert shifts later items: for three items and picks [2, 0, 1], an ad goes in at 2,
        // then at 0, then at 1 of the grown list, giving six entries.
        for (Integer i : adRun(news)) {
            news.add(i, new NewsEntity(true));
        }
        return news;
    }

    //ランダム
    private static ArrayList<Integer> adRun(ArrayList<NewsEntity> news) {
        // Draws random indices in 0..size-1 and keeps only new ones until min(5, size) distinct
        // indices are found; for example, size 3 yields 0, 1 and 2 in random order. The list must
        // not be empty, as nextInt(0) throws.
        int idx = 0;
        int ran = 0;
        ArrayList<Integer> rans = new ArrayList<Integer>();
        do {
            ran = new Random().nextInt(news.size());
            if (rans.indexOf(ran) == -1) {
                rans.add(ran);
                idx++;
            }
        } while (idx < 5 && idx < news.size());

        return rans;
    }

}
