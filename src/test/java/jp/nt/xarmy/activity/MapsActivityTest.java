/*
 * Runs MapsActivity under Robolectric against StandInServer, which starts once for the class
 * before any screen opens. Each test first calls open. open launches the activity from the select,
 * lat and lon extras, captures the GoogleMap and waits until the pager shows its current page. The
 * tests then read the shared activity and map fields. Markers and pages are compared by index,
 * marker i belonging to page i, and assertHues checks that at most one marker is rose.
 */
package jp.nt.xarmy.activity;

import static jp.co.SdkTestSupport.idle;
import static jp.co.SdkTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import jp.nt.xarmy.R;
import jp.nt.xarmy.fragment.map.MapContentGuestServiceFragment;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.server.StandInServer;

/** The map screen against the stand-in server (park "1"). */
@RunWith(RobolectricTestRunner.class)
public class MapsActivityTest {
    private static final String BASE = "http://127.0.0.1:" + StandInServer.PORT + "/";
    /** 探検家のピザ窯, the fourth restaurant of park "1". */
    private static final LatLng PIZZA = new LatLng(35.632896, 139.882394);

    /**
     * open sets these fields, and every test and page read them, so a test must call open before
     * touching them.
     */
    private MapsActivity activity;
    private GoogleMap map;

    @BeforeClass
    public static void startServer() {
        StandInServer.start(StandInServer.PORT);
        // the SDK, started once location is granted, talks to the stand-in too
        System.setProperty("midavex.server", "http://127.0.0.1:" + StandInServer.PORT);
    }

    @Test
    public void restaurants_markersAndCardsInStep() {
        open(1, PIZZA);
        List<Marker> markers = map.getMarkers();
        ViewPager pager = activity.pager;
        // Both counts are six and index 3 is used for marker and page alike, because the screen
        // keeps markers and cards in one order.
        assertEquals(6, markers.size());
        assertEquals(6, pager.getAdapter().getCount());
        // the passed point: its marker rose, its card shown, the camera on it
        assertEquals(PIZZA, markers.get(3).getPosition());
        // Example: with rose 3, marker 3 must be HUE_ROSE and markers 0 to 2, 4 and 5 HUE_BLUE.
        assertHues(markers, 3);
        assertEquals(3, pager.getCurrentItem());
        assertEquals("探検家のピザ窯", text(page(pager, 3), R.id.shop_name));
        assertEquals(PIZZA, map.getCameraPosition().target);

        // a marker tap shows its card, and the page change recolours the markers
        map.clickMarker(markers.get(0));
        // Idling lets the pager switch and its page-change callback run before the current item
        // and the hues are read.
        idle(activity);
        assertEquals(0, pager.getCurrentItem());
        assertHues(markers, 0);

        // the location button of the next card pans the camera to it
        page(pager, 1).findViewById(R.id.location).performClick();
        idle(activity);
        assertEquals(markers.get(1).getPosition(), map.getCameraPosition().target);

        // a card tap opens its detail page
        page(pager, 1).findViewById(R.id.cardView).performClick();
        Intent web = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("角のスイーツ店", web.getStringExtra("name"));
        // The URL is BASE plus the card's detail link, here r102 for the card on page 1.
        assertEquals(BASE + "detail/r102", web.getStringExtra("url"));
        // The select the screen was opened with travels on to WebActivity, whose map action sends
        // it back.
        assertEquals(1, web.getIntExtra("select", -1));
    }

    @Test
    public void otherCategory_replacesMarkersAndCards() {
        open(1, PIZZA);
        // the user's choice reaches the listener once (Robolectric's setSelection would call it
        // at once and again after layout)
        activity.spinner.getOnItemSelectedListener().onItemSelected(activity.spinner, null, 3, 3);
        assertTrue(waitFor(() -> idle(activity), () -> map.getMarkers().size() == 3));
        ViewPager pager = activity.pager;
        // The adapter count can change before the new fragments are attached, so page 0 must also
        // have a view before the cards are checked.
        assertTrue(waitFor(() -> idle(activity), () -> pager.getAdapter().getCount() == 3 && page(pager, 0) != null));
        // no toilet is at the passed point: none is highlighted, the first is shown; no
        // restaurant card is left behind
        assertHues(map.getMarkers(), -1);
        assertEquals(0, pager.getCurrentItem());
        assertEquals("トイレA", text(page(pager, 0), R.id.name));
        // A fragment of any other type, such as a leftover restaurant card, fails here, and its
        // toString names it in the message.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            assertTrue(f.toString(), f instanceof MapContentGuestServiceFragment);
        }
    }

    @Test
    public void shops_cardTapOpensDetailThatMapsBackToShops() {
        open(6, PIZZA);
        page(activity.pager, 0).findViewById(R.id.cardView).performClick();
        idle(activity); // runs ButterKnife's debounce re-enable, shared by all views
        Intent web = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals(6, web.getIntExtra("select", -1));
    }

    @Test
    public void mapTypeMenu_andLocationPermission() {
        open(0, PIZZA);
        assertTrue(shadowOf(activity).clickMenuItem(R.id.MAP_TYPE_HYBRID));
        assertEquals(GoogleMap.MAP_TYPE_HYBRID, map.getMapType());
        assertTrue(shadowOf(activity).clickMenuItem(R.id.MAP_TYPE_NORMAL));
        assertEquals(GoogleMap.MAP_TYPE_NORMAL, map.getMapType());

        // asked for, not yet granted: no location layer
        assertFalse(map.isMyLocationEnabled());
        // The activity asks for the permission during setup, so the request is already recorded
        // when open returns.
        String[] asked = shadowOf(activity).getLastRequestedPermission().requestedPermissions;
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION, asked[0]);
        // The grant is recorded in the shadow application before the result callback, so later
        // permission checks agree with the callback.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked);
        activity.onRequestPermissionsResult(1, asked,
                new int[] {PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        assertTrue(map.isMyLocationEnabled());
    }

    /**
     * setup runs the whole launch. The map is reached through the platform fragment manager,
     * because MapFragment is a platform fragment, while the cards live in the support manager.
     */
    private void open(int select, LatLng point) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MapsActivity.class)
                .putExtra("select", select).putExtra("lat", point.latitude).putExtra("lon", point.longitude);
        activity = Robolectric.buildActivity(MapsActivity.class, intent).setup().get();
        AtomicReference<GoogleMap> ready = new AtomicReference<>();
        ((MapFragment) activity.getFragmentManager().findFragmentById(R.id.map)).getMapAsync(ready::set);
        // Idling delivers the getMapAsync callback. Without it, ready stays empty and map is null
        // in every test.
        idle(activity);
        map = ready.get();
        assertTrue(waitFor(() -> idle(activity), () -> activity.pager.getAdapter() != null && page(activity.pager, activity.pager.getCurrentItem()) != null));
    }

    /**
     * Hues are compared with delta 0, so only the exact rose and blue values pass. A rose of -1
     * matches no index and requires every marker to be blue.
     */
    private static void assertHues(List<Marker> markers, int rose) {
        for (int i = 0; i < markers.size(); i++) {
            assertEquals("marker " + i, i == rose ? BitmapDescriptorFactory.HUE_ROSE : BitmapDescriptorFactory.HUE_BLUE,
                    markers.get(i).getIcon().getHue(), 0f);
        }
    }

    /** The view of the page at that position (null while the pager has none). */
    private View page(ViewPager pager, int position) {
        // A fragment counts only when its view sits directly in the pager and the adapter places
        // it at that position. This needs getItemPosition to return the page index of the
        // fragment.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f.getView() != null && f.getView().getParent() == pager
                    && pager.getAdapter().getItemPosition(f) == position) {
                return f.getView();
            }
        }
        return null;
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }
}
