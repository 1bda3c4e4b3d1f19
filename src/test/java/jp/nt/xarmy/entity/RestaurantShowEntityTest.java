/*
 * Checks RestaurantEntity.jsonParse and ShowThemeEntity.jsonParse on JSON written with single
 * quotes. restaurant and show build a complete item with the given location. A test drops one key
 * with replace to make an item fail, then counts which items survive.
 */
package jp.nt.xarmy.entity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;

import jp.nt.xarmy.entity.restaurant.RestaurantEntity;
import jp.nt.xarmy.entity.show.ShowEntity;
import jp.nt.xarmy.entity.show.ShowThemeEntity;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Parse rules: only lat/lon may be missing (0, 0); any other missing key ends the parse, keeping the items before it. */
@RunWith(RobolectricTestRunner.class)
public class RestaurantShowEntityTest {

    private static JSONArray json(String singleQuoted) throws Exception {
        // Every single quote becomes a double quote, so names and values here must contain no
        // apostrophe.
        return new JSONArray(singleQuoted.replace('\'', '"'));
    }

    private static String restaurant(String name, String location) {
        return "{'name':'" + name + "','food_thumb_image_url':'t.png','menu_categories':['洋食','カレー'],"
                + "'reservation_url':'','link':{'detail':'d/" + name + "'},'location':" + location + "}";
    }

    private static String show(String name, String location) {
        return "{'show_name':'" + name + "','extra_info':'','type':['パレード'],'schedule':['10:00','15:00'],"
                + "'important':'抽選','image':['i.png'],'explain':'e','link':{'detail':'d/" + name + "'},'location':" + location + "}";
    }

    @Test
    public void restaurant_missingLatLonLeavesZero_missingKeyEndsParse() throws Exception {
        // Example: A is full, B has an empty location, C lacks reservation_url and D is full.
        // Parsing keeps A and B and stops at C, so D is lost too and the size is 2.
        ArrayList<RestaurantEntity> list = RestaurantEntity.jsonParse(json("["
                + restaurant("A", "{'lat':35.6,'lon':139.8}") + ","
                + restaurant("B", "{}") + ","
                + restaurant("C", "{'lat':35.6,'lon':139.8}").replace("'reservation_url':'',", "") + ","
                + restaurant("D", "{'lat':35.6,'lon':139.8}") + "]"));

        assertEquals(2, list.size());
        assertEquals(0, list.get(1).getLat(), 0);
        assertEquals(0, list.get(1).getLon(), 0);

        // a missing location object is not optional
        assertEquals(0, RestaurantEntity.jsonParse(json("[" + restaurant("E", "{}").replace(",'location':{}", "") + "]")).size());
    }

    @Test
    public void showTheme_keepsShowsBeforeMissingKey_andAdGoesBeforeSecondShow() throws Exception {
        // Example: theme X holds A, B (empty location) and C without schedule, so X keeps A and B.
        // Y is empty, the third entry lacks theme and ends the parse, so Z is dropped and two
        // themes remain.
        ArrayList<ShowThemeEntity> themes = ShowThemeEntity.jsonParse(json("["
                + "{'theme':{'name':'X'},'show':[" + show("A", "{'lat':35.6,'lon':139.8}") + "," + show("B", "{}") + ","
                + show("C", "{}").replace("'schedule':['10:00','15:00'],", "") + "]},"
                + "{'theme':{'name':'Y'},'show':[]},"
                + "{'show':[]},"
                + "{'theme':{'name':'Z'},'show':[]}]"));

        assertEquals(2, themes.size());
        ArrayList<ShowEntity> shows = themes.get(0).getShowEntity();
        assertEquals(2, shows.size());
        assertEquals(0, shows.get(1).getLat(), 0);
        assertEquals(0, shows.get(1).getLon(), 0);

        // The ad is expected ahead of the second show, so flattening gives A, the ad, then B. The
        // empty theme Y adds nothing.
        ArrayList<ShowEntity> flat = ShowThemeEntity.convertThemeToShow(ShowThemeEntity.convertAdList(themes));
        assertEquals(3, flat.size());
        assertEquals("A", flat.get(0).getShowName());
        assertTrue(flat.get(1).isAd());
        assertEquals("B", flat.get(2).getShowName());
    }
}
