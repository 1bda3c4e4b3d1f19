package jp.nt.xarmy.connect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.android.volley.VolleyError;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import jp.nt.xarmy.entity.restaurant.RestaurantEntity;
import jp.nt.xarmy.entity.restaurant.RestaurantThemeEntity;
import jp.nt.xarmy.utility.XArmyUtility;

import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class DisneyXArmyConnectTest {

    @BeforeClass
    public static void startServer() {
        StandInServer.start(StandInServer.PORT);
    }

    @Test
    public void restaurantList_storedParkAndFilter_giveMatchingItemsOnMainThread() throws Exception {
        new XArmyUtility().setPark("2");
        HashMap<String, String> params = new HashMap<>();
        params.put("name", "港");
        params.put("tags", "シーフード");
        final AtomicReference<Object> answer = new AtomicReference<>();
        final AtomicReference<Boolean> onMain = new AtomicReference<>();
        DisneyXArmyConnect.getRestaurantList(RuntimeEnvironment.getApplication(), params, new ConnectHelper.ConnectCallback() {
            @Override
            public void onSuccess(JSONObject response) {
                onMain.set(Looper.myLooper() == Looper.getMainLooper());
                answer.set(response);
            }

            @Override
            public void onFailed(VolleyError error) {
                answer.set(error);
            }
        });
        long deadline = System.currentTimeMillis() + 10_000;
        while (answer.get() == null && System.currentTimeMillis() < deadline) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNotNull("no answer", answer.get());
        assertTrue("answer: " + answer.get(), answer.get() instanceof JSONObject);
        assertTrue(onMain.get());

        // park 2 holds two seafood restaurants, one of them with 港 in its name
        ArrayList<RestaurantThemeEntity> themes = RestaurantThemeEntity.jsonParse(((JSONObject) answer.get()).getJSONArray("result"));
        assertEquals(1, themes.size());
        assertEquals("アメリカンウォーターフロント", themes.get(0).getThemeName());
        List<String> names = new ArrayList<>();
        for (RestaurantEntity restaurant : RestaurantThemeEntity.convertThemeToRestaurant(themes)) {
            names.add(restaurant.getName());
        }
        assertEquals(Arrays.asList("港のオイスターバー"), names);
    }
}
