/*
 * Shows one category of places as markers on a Google map, with a swipeable pager of detail pages
 * under it and a toolbar spinner to switch category. onCreate reads the focus coordinates, filter
 * text and category from the intent. The spinner listener set in onResume calls setUpMapIfNeeded,
 * which gets the map once and, on each later call, clears it and requests the chosen category's
 * list. The response callback rebuilds the entity list, the pager adapter and the markers in the
 * same order, so a page position, an index in mMapEntityArray and an index in mMarker all refer to
 * the same place. Marker taps, page swipes and the pages' location clicks keep the map and the
 * pager in step.
 */
package jp.nt.xarmy.activity;

import android.Manifest;
import android.content.pm.PackageManager;
import android.graphics.PorterDuff;
import android.location.Location;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Spinner;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.android.volley.VolleyError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.regex.Pattern;

import jp.co.cyberagent.midavex.MidaVex;
import jp.nt.xarmy.R;
import jp.nt.xarmy.XArmyApplication;
import jp.nt.xarmy.connect.ConnectHelper;
import jp.nt.xarmy.connect.DisneyXArmyConnect;
import jp.nt.xarmy.entity.MapEntity;
import jp.nt.xarmy.entity.attraction.WaiTime;
import jp.nt.xarmy.entity.attraction.WaiTimeThemeEntity;
import jp.nt.xarmy.entity.popcorn.PopcornEntity;
import jp.nt.xarmy.entity.popcorn.PopcornThemeEntity;
import jp.nt.xarmy.entity.restaurant.RestaurantEntity;
import jp.nt.xarmy.entity.restaurant.RestaurantThemeEntity;
import jp.nt.xarmy.entity.shop.ShopEntity;
import jp.nt.xarmy.entity.shop.ShopThemeEntity;
import jp.nt.xarmy.entity.show.ShowEntity;
import jp.nt.xarmy.entity.show.ShowThemeEntity;
import jp.nt.xarmy.fragment.map.MapContentAttractionFragment;
import jp.nt.xarmy.fragment.map.MapContentGuestServiceFragment;
import jp.nt.xarmy.fragment.map.MapContentPopcornFragment;
import jp.nt.xarmy.fragment.map.MapContentRestaurantFragment;
import jp.nt.xarmy.fragment.map.MapContentShopFragment;
import jp.nt.xarmy.fragment.map.MapContentShowFragment;
import jp.nt.xarmy.utility.StyleUtility;
import jp.nt.xarmy.utility.XArmyUtility;
import jp.nt.xarmy.view.adapter.MapFragmentAdapter;
import jp.nt.xarmy.view.adapter.SpinnerAdapter;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import uk.co.deanwild.materialshowcaseview.MaterialShowcaseSequence;
import uk.co.deanwild.materialshowcaseview.ShowcaseConfig;

/**
 * Implements the location-click listener of each of the six map content fragments. Every
 * onLocationClick overload pans the camera to the clicked item's coordinates.
 */
public class MapsActivity extends AppCompatActivity implements
        MapContentAttractionFragment.OnLocationClickListener,
        MapContentRestaurantFragment.OnLocationClickListener,
        MapContentShowFragment.OnLocationClickListener,
        MapContentGuestServiceFragment.OnLocationClickListener,
        MapContentShopFragment.OnLocationClickListener,
        MapContentPopcornFragment.OnLocationClickListener {

    /**
     * Null until onMapReady delivers the map. setUpMapIfNeeded uses that null to choose between
     * the async request and a direct reload.
     */
    private GoogleMap mMap;
    @Bind(R.id.pager) ViewPager pager;
    @Bind(R.id.toolbar) Toolbar toolBar;
    @Bind(R.id.spinner) Spinner spinner;

    /**
     * Replaced by callFragment on each successful response and then set on the pager. It stays
     * null until the first response arrives.
     */
    private MapFragmentAdapter adapter=null;

    /**
     * Places of the current category, in response order. Marker taps and the pager rely on these
     * indices matching the pager's pages.
     */
    private ArrayList<MapEntity> mMapEntityArray;
    /**
     * One entry per marker, in the same order as mMapEntityArray, so onPageSelected can find the
     * marker for a page by index.
     */
    private ArrayList<MapMarker> mMarker;
    /**
     * Focus coordinates: taken from the intent, or from XArmyUtility.getLocation when both are 0.
     * An entity whose coordinates equal these exactly gets the rose marker and opens as the
     * initial page.
     */
    private double mSelectLat;
    private double mSelectLon;
    /**
     * Filters sent as name and tags with the first list request only; setUpMap empties them after
     * sending.
     */
    private String searchWord = "";
    private String searchTag = "";
    /**
     * Selected category, also used as the spinner position. It is compared against the
     * XArmyApplication category constants.
     */
    private int mSelect;
    private static final int CODE_LENGTH_TO_GENERATE = 11;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_maps);
        ButterKnife.bind(this);
        setSupportActionBar(toolBar);

        if (XArmyApplication.isAd) {
            // 広告の表示
            AdView mAdView = (AdView) findViewById(R.id.adView);
            AdRequest adRequest = new AdRequest.Builder()
                    .build();
            mAdView.loadAd(adRequest);

        }

        // Missing extras default to 0. Example: an intent without lat and lon yields 0,0, which
        // the check below treats as no coordinates given.
        mSelectLat = getIntent().getDoubleExtra("lat", 0);
        mSelectLon = getIntent().getDoubleExtra("lon", 0);
        System.out.println(mSelectLat+","+mSelectLon);

        // getStringExtra returns null for a missing key; the empty-string fallbacks keep the
        // request parameters non-null.
        searchWord = getIntent().getStringExtra("searchWord");
        if(searchWord == null) {
            searchWord = "";
        }
        searchTag  = getIntent().getStringExtra("searchTag");
        if(searchTag == null) {
            searchTag = "";
        }

        // 座標を取れなかったら今いる場所を表示させる
        if(mSelectLat == 0 && mSelectLon == 0) {
            LatLng latLng = new XArmyUtility().getLocation(getApplication());
            mSelectLat = latLng.latitude;
            mSelectLon = latLng.longitude;
        }

        // Defaults to the attraction list.
        mSelect = getIntent().getIntExtra("select", XArmyApplication.ATTRACTION);

        // Keeps two pages on each side of the current one alive, so nearby detail pages are not
        // recreated while swiping.
        pager.setOffscreenPageLimit(2);


        // ツールバーの色変更
        toolBar.setBackgroundColor(StyleUtility.getThemeColor(getApplicationContext()));
        // ステータスバーの色変更
        new StyleUtility().setMaterialColor(this);

        setTutorial();



    }

    /**
     * Builds a one-step showcase that highlights the spinner, with a 100 ms delay and a padding of
     * 50 around the shape, under the sequence id "XarmyMap".
     */
    private void setTutorial() {
        ShowcaseConfig config = new ShowcaseConfig();
        config.setDelay(100);
        config.setShapePadding(50);

        MaterialShowcaseSequence sequence = new MaterialShowcaseSequence(this, "XarmyMap");
        sequence.setConfig(config);
        sequence.addSequenceItem(spinner, "ここから地図を切り替えられます", "閉じる ");

        config.setShapePadding(50);
        sequence.start();
    }

    /**
     * Sets up the toolbar and rebuilds the spinner on every resume. setSelection runs before the
     * listener is attached, and this listener is the only caller of setUpMapIfNeeded, so every map
     * load starts from a spinner selection event.
     */
    @Override
    public void onResume(){
        super.onResume();

        // ツールバーの設定
        setSupportActionBar(toolBar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);


        // spinner 切り替え
        spinner.setAdapter(new SpinnerAdapter(toolBar.getContext(), getResources().getStringArray(R.array.action_bar_map)));
        // Tints the spinner background white with SRC_ATOP, so only pixels the drawable already
        // draws take the colour.
        spinner.getBackground().setColorFilter(ContextCompat.getColor(getApplicationContext(), R.color.white), PorterDuff.Mode.SRC_ATOP);
        spinner.setSelection(mSelect);
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // mSelect must be stored before the reload, because setUpMap and callFragment read
                // it to pick both the request and the parser.
                mSelect = position;
                setUpMapIfNeeded();
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }


    /**
     * The first call asks the MapFragment for the map asynchronously, and loading continues in
     * mapCallback. Later calls remove all markers from the existing map and reload at once.
     */
    private void setUpMapIfNeeded() {
        if (mMap == null) {

            MapFragment mapFragment = (MapFragment)getFragmentManager().findFragmentById(R.id.map);
            mapFragment.getMapAsync(mapCallback);
        } else {
            mMap.clear();
            setUpMap();
        }
    }


    OnMapReadyCallback mapCallback = new OnMapReadyCallback() {
        @Override
        public void onMapReady(GoogleMap googleMap) {
            // Stores the map before calling setUpMap, which uses mMap throughout.
            mMap = googleMap;
            setUpMap();
        }
    };
    /**
     * Configures the map, handles location permission, centres the camera on the focus point and
     * sends the list request for mSelect. Markers are added later, in callBack, once the response
     * arrives.
     */
    private void setUpMap() {

        // マップの設定
        mMap.getUiSettings().setZoomControlsEnabled(false);
        mMap.getUiSettings().setCompassEnabled(false);

        // Android6.0の場合は許可確認をする.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
            // Runs only on API 23 and above. Request code 1 is matched in
            // onRequestPermissionsResult, which enables the location layer if access is granted.
            if(checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION)!= PackageManager.PERMISSION_GRANTED ){

                // ACCESS_FINE_LOCATION と ACCESS_COARSE_LOCATION は同じグループなので同時にaccess許可を求める
                requestPermissions(new String[]{
                        Manifest.permission.ACCESS_FINE_LOCATION,
                        Manifest.permission.ACCESS_COARSE_LOCATION},
                        1);
            } else {
                // Reached only when fine location is already granted, as the map's location layer
                // requires.
                mMap.setMyLocationEnabled(true);
                // MidaVex 位置情報利用タグ
                callMidaVex();
            }
        } else {
            // MidaVex 位置情報利用タグ
            callMidaVex();
        }



        // マーカーのクリック
        mMap.setOnMarkerClickListener(new GoogleMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                // Searches for the page whose entity has exactly the tapped marker's coordinates.
                // Each match moves the pager, so if several entities share coordinates the last
                // matching index wins.
                LatLng latLng = marker.getPosition();
                int i = 0;
                for (MapEntity entity: mMapEntityArray) {
                    if(latLng.latitude == entity.getLat() && latLng.longitude == entity.getLon()) {
                        pager.setCurrentItem(i);
                    }
                    i++;
                }
                // Returning false lets the map also apply its default marker-click behaviour.
                return false;
            }
        });

        // 中心点までカメラの移動
        Location location = new Location("");
        location.setLatitude(mSelectLat);
        location.setLongitude(mSelectLon);
        CameraPosition.Builder builder = new CameraPosition.Builder();
        builder.target(new LatLng(location.getLatitude(), location.getLongitude()));
        builder.zoom(17);
        builder.bearing(0);
        builder.tilt(25);
        mMap.animateCamera(CameraUpdateFactory.newCameraPosition(builder.build()));


        // 位置情報の取得
        HashMap<String, String> params = new HashMap<>();
        // Both keys are always sent, as empty strings when no filter was passed.
        params.put("name", searchWord);
        params.put("tags", searchTag);
        // The category values must follow the spinner order and the cases in callFragment.
        switch (mSelect) {
            case XArmyApplication.ATTRACTION:
                DisneyXArmyConnect.getAttractionList(getApplicationContext(),params, callBack);
                break;
            case XArmyApplication.RESTAURANT:
                DisneyXArmyConnect.getRestaurantList(getApplicationContext(),params, callBack);
                break;
            case XArmyApplication.SHOW:
                DisneyXArmyConnect.getShowScheduleList(getApplicationContext(),params, callBack);
                break;
            case XArmyApplication.BENZYO:
                DisneyXArmyConnect.getBenzyo(getApplicationContext(),params, callBack);
                break;
            case XArmyApplication.SMOKING_AREA:
                DisneyXArmyConnect.getSmokingArea(getApplicationContext(),params, callBack);
                break;
            case XArmyApplication.POPCORN:
                DisneyXArmyConnect.getPopcornList(getApplicationContext(),params, callBack);
                break;
            case XArmyApplication.SHOP:
                DisneyXArmyConnect.getShopsList(getApplicationContext(),params, callBack);
                break;
        }

        // Clearing the filters here means later reloads, such as a spinner change, request the
        // unfiltered list.
        searchWord = "";
        searchTag = "";


    }

    /**
     * Rebuilds the pages and markers from a list response. It uses mMap directly, since requests
     * are only sent from setUpMap after the map is set.
     */
    ConnectHelper.ConnectCallback callBack = new ConnectHelper.ConnectCallback() {
        @Override
        public void onSuccess(JSONObject response) {
            mMarker = new ArrayList<>();

            // Removes pages from the previous adapter before a new one is built; an
            // IndexOutOfBoundsException stops the loop early.
            if(adapter!=null) {
                for(int i=0; i<adapter.getCount(); i++) {
                    try {
                        adapter.removeItem(i);
                    } catch(IndexOutOfBoundsException e) {
                        break;
                    }

                }
            }

            // jsonをパースする.
            JSONArray jsonArray = null;
            try {
                // The list is expected under the "result" key. Without it the failure toast is
                // shown and no pages or markers are built.
                jsonArray = response.getJSONArray("result");
            } catch (JSONException e) {
                Toast.makeText(getApplication(), R.string.failed_connect, Toast.LENGTH_LONG).show();
                return;
            }

            // Sets mMapEntityArray and adapter for the current mSelect. This must run before the
            // marker loop below reads mMapEntityArray.
            callFragment(jsonArray);

            if(adapter!=null) {
                // Clears the old page views before the new adapter is attached. The page listener
                // is removed before it is added, so it stays registered only once.
                pager.removeAllViews();
                pager.clearDisappearingChildren();
                pager.setAdapter(adapter);
                pager.removeOnPageChangeListener(pageChangeListener);
                pager.addOnPageChangeListener(pageChangeListener);
            }

            int i = 0;
            int selectId = 0;
            for (MapEntity entity: mMapEntityArray) {

                MarkerOptions markerOptions = new MarkerOptions();
                markerOptions.position(new LatLng(entity.getLat(), entity.getLon()));
                markerOptions.visible(true);

                BitmapDescriptor color;
                // Exact double comparison with the focus point. Example: if the third entity has
                // the focus coordinates, it gets a rose marker, selectId becomes 2 and the pager
                // opens on that page. With no match every marker is blue and page 0 is shown.
                if(mSelectLat == entity.getLat() && mSelectLon == entity.getLon()) {
                    color = BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_ROSE);
                    selectId = i;
                } else {
                    color = BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_BLUE);
                }
                markerOptions.icon(color);
                Marker marker = mMap.addMarker(markerOptions);

                // Added at index i, which keeps mMarker in the same order as mMapEntityArray and
                // the pages.
                mMarker.add(new MapMarker(marker, entity));
                i++;
            }
            pager.setCurrentItem(selectId);
        }

        @Override
        public void onFailed(VolleyError error) {
            Toast.makeText(getApplication(), R.string.failed_connect, Toast.LENGTH_LONG).show();
        }
    };

    // 各entityにキャストする
    private void callFragment(JSONArray jsonArray) {
        // Each case builds the adapter from the same list it converts into mMapEntityArray, which
        // keeps page order equal to marker order. BENZYO and SMOKING_AREA parse MapEntity directly.
        // An unknown mSelect leaves the previous list and adapter in place.
        switch (mSelect) {
            case XArmyApplication.ATTRACTION:
                ArrayList<WaiTime> waiTimes = WaiTimeThemeEntity.getWaiTimeList(WaiTimeThemeEntity.jsonParse(jsonArray));
                mMapEntityArray = MapEntity.convertMap2Attraction(waiTimes);
                adapter = new MapFragmentAdapter(getSupportFragmentManager(), waiTimes);
                break;
            case XArmyApplication.RESTAURANT:
                ArrayList<RestaurantEntity> restaurantEntities = RestaurantThemeEntity.convertThemeToRestaurant(RestaurantThemeEntity.jsonParse(jsonArray));
                mMapEntityArray = MapEntity.convertMap2Restaurant(restaurantEntities);
                adapter = new MapFragmentAdapter(getSupportFragmentManager(), restaurantEntities);
                break;
            case XArmyApplication.SHOW:
                ArrayList<ShowEntity> showsEntity = ShowThemeEntity.convertThemeToShow(ShowThemeEntity.jsonParse(jsonArray));
                mMapEntityArray = MapEntity.convertMap2Shows(showsEntity);
                adapter = new MapFragmentAdapter(getSupportFragmentManager(), showsEntity);
                break;
            case XArmyApplication.BENZYO:
                mMapEntityArray = MapEntity.jsonParse(jsonArray);
                adapter = new MapFragmentAdapter(getSupportFragmentManager(), mMapEntityArray);
                break;
            case XArmyApplication.SMOKING_AREA:
                mMapEntityArray = MapEntity.jsonParse(jsonArray);
                adapter = new MapFragmentAdapter(getSupportFragmentManager(), mMapEntityArray);
                break;
            case XArmyApplication.POPCORN:

                ArrayList<PopcornEntity> popcornEntities = PopcornThemeEntity.convertThemeToPopcorn(PopcornThemeEntity.jsonParse(jsonArray));
                mMapEntityArray = MapEntity.convertMap2Popcorn(popcornEntities);
                adapter = new MapFragmentAdapter(getSupportFragmentManager(), popcornEntities);

                break;
            case XArmyApplication.SHOP:
                ArrayList<ShopEntity> shopEntities = ShopThemeEntity.convertThemeToShop(ShopThemeEntity.jsonParse(jsonArray));
                mMapEntityArray = MapEntity.convertMap2Shop(shopEntities);
                adapter = new MapFragmentAdapter(getSupportFragmentManager(), shopEntities);
                break;
        }
    }

    /**
     * Pans without changing zoom; the other overloads do the same for their own entity types.
     */
    @Override
    public void onLocationClick(WaiTime data) {
        mMap.animateCamera(CameraUpdateFactory.newLatLng(
                new LatLng(data.getLat(), data.getLon())));
    }

    @Override
    public void onLocationClick(RestaurantEntity data) {
        mMap.animateCamera(CameraUpdateFactory.newLatLng(
                new LatLng(data.getLat(), data.getLon())));
    }

    @Override
    public void onLocationClick(MapEntity data) {
        mMap.animateCamera(CameraUpdateFactory.newLatLng(
                new LatLng(data.getLat(), data.getLon())));
    }

    @Override
    public void onLocationClick(ShowEntity data) {
        mMap.animateCamera(CameraUpdateFactory.newLatLng(
                new LatLng(data.getLat(), data.getLon())));
    }

    @Override
    public void onLocationClick(PopcornEntity data) {
        mMap.animateCamera(CameraUpdateFactory.newLatLng(
                new LatLng(data.getLat(), data.getLon())));
    }

    @Override
    public void onLocationClick(ShopEntity data) {
        mMap.animateCamera(CameraUpdateFactory.newLatLng(
                new LatLng(data.getLat(), data.getLon())));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only request code 1, the one sent from setUpMap, is handled; other codes are ignored.
        switch (requestCode) {
            case 1:
                // grantResults[0] belongs to ACCESS_FINE_LOCATION, the first permission requested.
                // The explicit check is needed before setMyLocationEnabled. If access is denied,
                // neither the location layer nor MidaVex is started.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED &&
                        (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                                || ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) ) {
                    mMap.setMyLocationEnabled(true);
                    // MidaVex 位置情報利用タグ
                    callMidaVex();
                }
                break;
        }
    }

    /**
     * Pairs a map marker with the entity it shows. onSuccess creates one per entity, and the page
     * listener reads the marker back to recolour it.
     */
    public class MapMarker {
        private Marker marker;
        private MapEntity mapEntity;

        public MapMarker(Marker marker, MapEntity mapEntity) {
            this.marker = marker;
            this.mapEntity = mapEntity;
        }

        public Marker getMarker() {
            return marker;
        }

        public void setMarker(Marker marker) {
            this.marker = marker;
        }

        public MapEntity getMapEntity() {
            return mapEntity;
        }

        public void setMapEntity(MapEntity mapEntity) {
            this.mapEntity = mapEntity;
        }
    }

    /**
     * Group 1 is the first run of non-space characters; group 2 is the rest after whitespace,
     * starting with a non-space character and at least two characters long. Example: "A B C" gives
     * "A" and "B C", while "A B" does not match.
     */
    private static final Pattern SPLITTER_PATTERN = Pattern.compile("^(\\S+)\\s+(\\S.+)");


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_map, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean callback = true;
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
            case R.id.MAP_TYPE_NORMAL:    // 標準表示
                mMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
                break;
            case R.id.MAP_TYPE_HYBRID:    // ハイブリッド
                mMap.setMapType(GoogleMap.MAP_TYPE_HYBRID);
                break;
            default:
                callback = super.onOptionsItemSelected(item);
                break;
        }

        return callback;
    }

    /**
     * Called from setUpMap and onRequestPermissionsResult only once location access is granted, or
     * on API levels below 23, where no runtime check is made.
     */
    private void callMidaVex() {
        // Midavex
        GoogleApiAvailability availability = GoogleApiAvailability.getInstance();
        int status = availability.isGooglePlayServicesAvailable(this);
        // MidaVex starts only when Google Play services is available; otherwise it is skipped
        // without notice.
        if (status == ConnectionResult.SUCCESS) {
            MidaVex.start(this);
        }
    }

    ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            // Resets every marker to blue, then colours the one at the page's position rose. This
            // relies on mMarker sharing the page order. Any exception, such as a position outside
            // mMarker, is caught and leaves the colours as already set.
            try {
                if(mMapEntityArray != null) {

                    for(MapMarker mapMarker : mMarker) {
                        Marker marker = mapMarker.getMarker();
                        marker.setIcon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_BLUE));

                    }

                    Marker marker = mMarker.get(position).getMarker();
                    marker.setIcon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_ROSE));


                }
            } catch (Exception ex) {
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    };
}
