/*
 * Drives MainActivity's six tabs against the local server's sample data for parks "1" and "2".
 * launch starts the screen, selects a tab and waits for its RecyclerView to fill. rowAt, textAt
 * and texts then read rows by view id, scrolling each position into view first, because only bound
 * holders can be read. Clicks are checked through the next started intent: WebActivity for detail
 * pages, MapsActivity for the floating button and popcorn rows, SearchActivity for the search
 * menu. The static XArmyApplication flags isAd and isDebug are changed for a single step and
 * restored in finally, since they carry over into later tests.
 */
package jp.nt.xarmy.activity;

import static jp.co.SdkTestSupport.idle;
import static jp.co.SdkTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import jp.nt.xarmy.R;
import jp.nt.xarmy.XArmyApplication;
import jp.nt.xarmy.fragment.list.AttractionWaitFragment;
import jp.nt.xarmy.fragment.list.NewsFragment;
import jp.nt.xarmy.fragment.list.PopcornFragment;
import jp.nt.xarmy.fragment.list.RestaurantFragment;
import jp.nt.xarmy.fragment.list.ShopFragment;
import jp.nt.xarmy.fragment.list.ShowFragment;
import jp.nt.xarmy.utility.XArmyUtility;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.server.StandInServer;

/**
 * The main screen's tabs against the stand-in server (sample data of parks "1" and "2").
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * Detail URLs in the sample data are expected to be exactly this prefix plus "detail/" and the
     * item id, for example BASE + "detail/a104".
     */
    private static final String BASE = "http://127.0.0.1:" + StandInServer.PORT + "/";
    /**
     * The three area headers of park "1", shared by the attraction, food, popcorn and shop tabs.
     */
    private static final List<String> LAND_AREAS = Arrays.asList("ワールドバザール", "アドベンチャーランド", "トゥモローランド");

    private MainActivity activity;

    @BeforeClass
    public static void startServer() {
        // Before the application is created: its onCreate already fetches the tags. The location
        // SDK that MainActivity starts is sent to the same loopback server.
        StandInServer.start(StandInServer.PORT);
        // Set here rather than per test, because the property must be in place before MainActivity
        // starts the SDK.
        System.setProperty("midavex.server", "http://127.0.0.1:" + StandInServer.PORT);
    }

    @Test
    public void newsTab_infoRowThenNews_tapOpensUrl() {
        // The news ads land at random positions, so this list is read without them.
        XArmyApplication.isAd = false;
        RecyclerView list;
        try {
            list = launch(0, NewsFragment.class);
        } finally {
            XArmyApplication.isAd = true;
        }
        // Position 0 is the park info row, filled by its own request.
        assertTrue("park info", waitFor(() -> idle(activity), () -> "8:00~22:00".equals(textAt(list, 0, R.id.open_close))));
        assertEquals(Arrays.asList("夜のパレードが新しくなりました", "春の限定メニューのお知らせ", "休止中のアトラクションについて"),
                texts(list, R.id.article_name));

        // The info row occupies position 0, so the click must map the row's position back to the
        // right article, n102.
        row(list, R.id.article_name, "春の限定メニューのお知らせ").performClick();
        Intent web = next(WebActivity.class);
        assertEquals("春の限定メニューのお知らせ", web.getStringExtra("name"));
        assertEquals(BASE + "detail/n102", web.getStringExtra("url"));

        clickFab(NewsFragment.class);
        // The news tab's map intent carries no select extra, unlike the other tabs'.
        assertFalse(next(MapsActivity.class).hasExtra("select"));
    }

    @Test
    public void newsTab_adRowHasAdLayoutAndOpensNothing() {
        // With ads on, an ad always lands at the first news position (convertAdList inserts one at 0).
        RecyclerView list = launch(0, NewsFragment.class);
        // Position 1 is the first news position after the info row, where the ad is inserted.
        assertNotNull("ad layout", rowAt(list, 1).findViewById(R.id.ad_title));
        rowAt(list, 1).performClick();
        // A null intent means clicking the ad row started no activity.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void attractionsTab_areasAndRows_tapFabAndSearch() {
        RecyclerView list = launch(1, AttractionWaitFragment.class);
        // texts skips rows without a section_text view, so only the area headers are listed, in
        // order.
        assertEquals(LAND_AREAS, texts(list, R.id.section_text));
        assertEquals(Arrays.asList("星降るゴンドラ", "からくり時計の館", "密林ボートクルーズ", "樹上の隠れ家", "黄金神殿の探検",
                "銀河ロケット急行", "未来の発明シアター"), texts(list, R.id.attraction_name));

        // Behind two area headers and an ad row: click() must still find the right entity.
        row(list, R.id.attraction_name, "樹上の隠れ家").performClick();
        Intent web = next(WebActivity.class);
        assertEquals("樹上の隠れ家", web.getStringExtra("name"));
        assertEquals(BASE + "detail/a104", web.getStringExtra("url"));
        assertEquals(35.633296, web.getDoubleExtra("lat", 0), 1e-9);
        assertEquals(139.879394, web.getDoubleExtra("lon", 0), 1e-9);
        // Each tab passes its own select value, as asserted across the tests: 0 attractions, 1
        // food, 2 shows, 5 popcorn, 6 shops.
        assertEquals(0, web.getIntExtra("select", -1));

        clickFab(AttractionWaitFragment.class);
        assertMap(next(MapsActivity.class), 0);

        // clickMenuItem returns true only when the toolbar menu has the item and the click was
        // handled.
        assertTrue(shadowOf(activity).clickMenuItem(R.id.action_search));
        assertEquals(XArmyApplication.ATTRACTION, next(SearchActivity.class).getIntExtra("category", -1));
    }

    @Test
    public void foodTab_tapFabAndSearch() {
        RecyclerView list = launch(2, RestaurantFragment.class);
        assertEquals(LAND_AREAS, texts(list, R.id.section_text));

        row(list, R.id.shop_name, "探検家のピザ窯").performClick();
        Intent web = next(WebActivity.class);
        assertEquals(BASE + "detail/r104", web.getStringExtra("url"));
        assertEquals(35.632896, web.getDoubleExtra("lat", 0), 1e-9);
        assertEquals(1, web.getIntExtra("select", -1));

        clickFab(RestaurantFragment.class);
        assertMap(next(MapsActivity.class), 1);

        assertTrue(shadowOf(activity).clickMenuItem(R.id.action_search));
        assertEquals(XArmyApplication.RESTAURANT, next(SearchActivity.class).getIntExtra("category", -1));
    }

    @Test
    public void foodTab_failedLoad_stopsSpinnerAndSaysSo() {
        // Storing park "3" before the activity is built makes every list request for that park
        // fail.
        new XArmyUtility().setPark("3"); // a park the server doesn't know: it answers 404
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle(activity);
        activity.tabs.getTabAt(2).select();
        idle(activity);
        SwipeRefreshLayout refresh = view(RestaurantFragment.class).findViewById(R.id.swipe_refresh);
        // Waits for both the stopped spinner and the failure toast. The extra idle and recheck
        // below confirm that nothing restarts the refresh afterwards.
        assertTrue("failure shown", waitFor(() -> idle(activity), () -> !refresh.isRefreshing()
                && activity.getString(R.string.failed_connect).equals(ShadowToast.getTextOfLatestToast())));
        idle(activity);
        assertFalse(refresh.isRefreshing());
    }

    @Test
    public void popcornTab_tapOpensMapOnCart_noSearch() {
        RecyclerView list = launch(3, PopcornFragment.class);
        assertEquals(LAND_AREAS, texts(list, R.id.section_text));
        assertEquals(Arrays.asList("バザール中央のワゴン", "ボート乗り場前", "神殿入口のワゴン", "ロケット広場", "発明シアター横"),
                texts(list, R.id.place));
        // The popcorn tab's toolbar has no search item.
        assertNull(activity.toolBar.getMenu().findItem(R.id.action_search));

        // Popcorn rows open the map centred on the cart rather than a detail page.
        row(list, R.id.place, "神殿入口のワゴン").performClick();
        Intent map = next(MapsActivity.class);
        assertEquals(5, map.getIntExtra("select", -1));
        assertEquals(35.633696, map.getDoubleExtra("lat", 0), 1e-9);
        assertEquals(139.881394, map.getDoubleExtra("lon", 0), 1e-9);

        clickFab(PopcornFragment.class);
        assertEquals(5, next(MapsActivity.class).getIntExtra("select", -1));
    }

    @Test
    public void showsTab_tapOpensDetailWithLotteryFromImportant() {
        RecyclerView list = launch(4, ShowFragment.class);
        assertEquals(Arrays.asList("バザール・ストリートバンド", "密林のリズム祭り", "夜の灯火パレード", "未来都市ステージ", "星空ナイトショー"),
                texts(list, R.id.attraction_name));

        row(list, R.id.attraction_name, "未来都市ステージ").performClick();
        Intent lottery = next(WebActivity.class);
        assertEquals(BASE + "detail/s104", lottery.getStringExtra("url"));
        assertEquals(2, lottery.getIntExtra("select", -1));
        assertEquals(35.632496, lottery.getDoubleExtra("lat", 0), 1e-9);
        // The lottery flag is set for this show.
        assertTrue(lottery.getBooleanExtra("isLottery", false));

        row(list, R.id.attraction_name, "星空ナイトショー").performClick();
        Intent plain = next(WebActivity.class);
        assertEquals("星空ナイトショー", plain.getStringExtra("name"));
        // The default of true means a false result proves the extra is present and explicitly
        // false, not missing.
        assertFalse(plain.getBooleanExtra("isLottery", true));

        clickFab(ShowFragment.class);
        assertEquals(2, next(MapsActivity.class).getIntExtra("select", -1));
    }

    @Test
    public void shopsTab_tapFabAndSearch() {
        RecyclerView list = launch(5, ShopFragment.class);
        assertEquals(LAND_AREAS, texts(list, R.id.section_text));
        assertEquals(Arrays.asList("バザール雑貨店", "時計塔のお菓子屋", "探検家の道具屋", "密林のぬいぐるみ小屋", "宇宙港ギフト"),
                texts(list, R.id.shop_name));

        row(list, R.id.shop_name, "宇宙港ギフト").performClick();
        Intent web = next(WebActivity.class);
        assertEquals("宇宙港ギフト", web.getStringExtra("name"));
        assertEquals(BASE + "detail/g105", web.getStringExtra("url"));
        assertEquals(139.880394, web.getDoubleExtra("lon", 0), 1e-9);
        assertEquals(6, web.getIntExtra("select", -1));

        clickFab(ShopFragment.class);
        assertMap(next(MapsActivity.class), 6);

        assertTrue(shadowOf(activity).clickMenuItem(R.id.action_search));
        assertEquals(XArmyApplication.SHOP, next(SearchActivity.class).getIntExtra("category", -1));
    }

    @Test
    public void parkSpinner_storesParkRecoloursAndReloadsLists() {
        launch(1, AttractionWaitFragment.class);
        // Park "1" is the stored park until the spinner changes it.
        assertEquals("1", new XArmyUtility().getPark(activity));

        // Spinner position 1 is park "2". Selecting it stores the park, recolours the tab bar and
        // status bar with the theme_tds colours, and reloads the lists.
        activity.titleSpinner.setSelection(1);
        idle(activity);
        assertEquals("2", new XArmyUtility().getPark(activity));
        assertEquals(ContextCompat.getColor(activity, R.color.theme_tds), ((ColorDrawable) activity.tabs.getBackground()).getColor());
        assertEquals(ContextCompat.getColor(activity, R.color.theme_tds_thin), activity.getWindow().getStatusBarColor());

        // Polls position 1 because position 0 of the reloaded list is an area header, as asserted
        // after the wait.
        assertTrue("park 2 attractions", waitFor(() -> idle(activity), () -> {
            RecyclerView list = view(AttractionWaitFragment.class).findViewById(R.id.recycler_view);
            return list.getAdapter() != null && "運河のゴンドラ遊覧".equals(textAt(list, 1, R.id.attraction_name));
        }));
        RecyclerView after = view(AttractionWaitFragment.class).findViewById(R.id.recycler_view);
        assertEquals(Arrays.asList("運河のゴンドラ遊覧", "港の灯台シアター", "摩天楼エレベーター", "蒸気船の波止場めぐり",
                "火山の地底探検", "潜水艇の海底旅行"), texts(after, R.id.attraction_name));
        assertEquals("メディテレーニアンハーバー", textAt(after, 0, R.id.section_text));
    }

    @Test
    public void shareAction_sendsText_notInDebug() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(shadowOf(activity).clickMenuItem(R.id.send));
        Intent send = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        assertFalse(send.getStringExtra(Intent.EXTRA_TEXT).isEmpty());

        // While isDebug is set, the send action starts nothing; finally clears the flag for later
        // tests.
        XArmyApplication.isDebug = true;
        try {
            assertTrue(shadowOf(activity).clickMenuItem(R.id.send));
            assertNull(shadowOf(activity).getNextStartedActivity());
        } finally {
            XArmyApplication.isDebug = false;
        }
    }

    /**
     * Returns the view of the first fragment of that type whose view exists, skipping fragments
     * without one. Fails with AssertionError when none matches.
     */
    private View view(Class<? extends Fragment> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f) && f.getView() != null) {
                return f.getView();
            }
        }
        throw new AssertionError("no view of " + type.getSimpleName());
    }

    /**
     * Starts the main screen, selects the tab and waits for its list's first answer.
     */
    private RecyclerView launch(int tab, Class<? extends Fragment> type) {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Idling after setup and again after selecting the tab lets fragment transactions and the
        // tab change settle before the list is looked up.
        idle(activity);
        activity.tabs.getTabAt(tab).select();
        idle(activity);
        RecyclerView list = view(type).findViewById(R.id.recycler_view);
        // Passes once the adapter is attached and at least one row is bound; rows filled by later
        // requests still need their own wait.
        assertTrue(type.getSimpleName() + " rows", waitFor(() -> idle(activity), () -> list.getAdapter() != null && list.getChildCount() > 0));
        return list;
    }

    /**
     * ButterKnife's debouncing keeps clicks off until its posted re-enable has run.
     */
    private void clickFab(Class<? extends Fragment> type) {
        view(type).findViewById(R.id.fab).performClick();
        // Idling runs the posted re-enable, so a later click in the same test is not swallowed.
        idle(activity);
    }

    /**
     * The row at a position, scrolled into view; null when the list has no holder at that position.
     */
    private View rowAt(RecyclerView list, int position) {
        // Scrolling binds a holder for positions off screen; without it
        // findViewHolderForAdapterPosition returns null for them.
        list.scrollToPosition(position);
        idle(activity);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        return holder == null ? null : holder.itemView;
    }

    private String textAt(RecyclerView list, int position, int id) {
        View row = rowAt(list, position);
        // Rows without the id, such as headers and ads, give null, which texts and row skip.
        TextView text = row == null ? null : (TextView) row.findViewById(id);
        return text == null ? null : text.getText().toString();
    }

    /**
     * The texts of the given view over all rows, in list order (headers and ads have none).
     */
    private List<String> texts(RecyclerView list, int id) {
        List<String> texts = new ArrayList<>();
        // Iterates over the adapter's item count, not the child count, so rows off screen are
        // included; each one is scrolled to in turn.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            String text = textAt(list, i, id);
            if (text != null) {
                texts.add(text);
            }
        }
        return texts;
    }

    /**
     * Returns the first row whose text for that id equals the given text, scrolled into view so it
     * can be clicked.
     */
    private View row(RecyclerView list, int id, String text) {
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            if (text.equals(textAt(list, i, id))) {
                return rowAt(list, i);
            }
        }
        throw new AssertionError("no row " + text);
    }

    private Intent next(Class<?> screen) {
        // getNextStartedActivity removes the intent it returns, so successive calls check
        // successive starts in order.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertNotNull("nothing started", intent);
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /**
     * Besides select, map intents from the floating button must carry empty searchWord and
     * searchTag strings.
     */
    private static void assertMap(Intent map, int select) {
        assertEquals(select, map.getIntExtra("select", -1));
        assertEquals("", map.getStringExtra("searchWord"));
        assertEquals("", map.getStringExtra("searchTag"));
    }
}
