/*
 * Main screen: after inflating and binding its views, it loads a banner ad when enabled, calls the
 * location SDK hook and fills a ViewPager with six category fragments shown as scrollable tabs.
 * onResume rebuilds the toolbar and a park-selection spinner. Picking a different park stores it
 * through XArmyUtility, resets the pager with the same adapter and recolors the tabs, toolbar and
 * spinner in the theme color. The options menu shares a fixed text message.
 */
package jp.nt.xarmy.activity;

import android.content.Intent;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.splunk.mint.Mint;

import hotchemi.android.rate.AppRate;

import jp.nt.xarmy.R;
import jp.nt.xarmy.XArmyApplication;
import jp.nt.xarmy.entity.Search;
import jp.nt.xarmy.fragment.list.AttractionWaitFragment;
import jp.nt.xarmy.fragment.list.NewsFragment;
import jp.nt.xarmy.fragment.list.PopcornFragment;
import jp.nt.xarmy.fragment.list.RestaurantFragment;
import jp.nt.xarmy.fragment.list.ShopFragment;
import jp.nt.xarmy.fragment.list.ShowFragment;
import jp.nt.xarmy.utility.AdUtility;
import jp.nt.xarmy.utility.StyleUtility;
import jp.nt.xarmy.utility.XArmyUtility;
import jp.nt.xarmy.view.adapter.SpinnerAdapter;

public class MainActivity extends AppCompatActivity {

    /**
     * ButterKnife.bind fills these in onCreate, so they are null until it runs; they are public
     * because the generated binder writes them directly.
     */
    @Bind(R.id.tool_bar) public Toolbar  toolBar;    // ActionBarの宣言
    @Bind(R.id.tabs)     public TabLayout tabs;       // TabLayoutの宣言
    @Bind(R.id.pager)    public ViewPager pager;
    @Bind(R.id.spinner)  public Spinner  titleSpinner;

    /**
     * Kept in a field so onItemSelected can remove and re-add this same instance when the pager is
     * reset.
     */
    ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    };
    /**
     * Created once in onCreate and reused each time the park changes.
     */
    private FragmentPagerAdapter adapter;

    /*****
     *
     * 各種イベント
     */

    @Override
    protected void onResume() {
        super.onResume();
        // The toolbar and spinner are set up on every resume, not only at creation, so the colors
        // and selection follow the stored park after returning to the screen.
        setToolBar();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ButterKnife.bind below must come after setContentView, since the binder looks up views
        // in this inflated layout.
        setContentView(R.layout.activity_main);
        // Bind ###############
        ButterKnife.bind(this);

        // Crash注入 ###############
        Mint.initAndStartSession(getApplicationContext(), "YOUR_MINT_API_KEY");

        // AdMob ###############
        if (XArmyApplication.isAd) {
            AdView     mAdView   = (AdView)findViewById(R.id.adView);
            AdRequest  adRequest = new AdRequest.Builder().build();
            mAdView.loadAd(adRequest);
        }

        AdUtility.callMidaVex(this);

        adapter = new FragmentPagerAdapter(getSupportFragmentManager()) {

            @Override
            public Fragment getItem(int position) {
                Fragment fragment;
                // Positions must match getPageTitle and getCount; for example, position 2 returns
                // RestaurantFragment under the food title.
                switch (position) {
                    case 0:
                        // Fragments built from a number get position + 2, so news gets 2, popcorn
                        // 5 and show 6.
                        fragment = NewsFragment.newInstance(position + 2);
                        break;
                    case 1:
                        fragment = AttractionWaitFragment.newInstance(new Search(), false);
                        break;
                    case 2:
                        fragment = RestaurantFragment.newInstance(new Search(),false);
                        break;
                    case 3:
                        fragment = PopcornFragment.newInstance(position + 2);
                        break;
                    case 4:
                        fragment = ShowFragment.newInstance(position + 2);
                        break;
                    case 5:
                        fragment = ShopFragment.newInstance(new Search(),false);
                        break;
                    // Cannot be reached while getCount returns 6, but it ensures a fragment is
                    // always returned.
                    default:
                        fragment = AttractionWaitFragment.newInstance(new Search(),false);
                        break;
                }
                return fragment;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                String title;
                switch (position) {
                    case 0:
                        title = "ニュース";
                        break;
                    case 1:
                        title = "アトラクション";
                        break;
                    case 2:
                        title = "フード";
                        break;
                    case 3:
                        title = "ポップコーン";
                        break;
                    case 4:
                        title = "ショー";
                        break;
                    case 5:
                        title = "ショップ";
                        break;
                    default:
                        title = "tab " + (position + 1);
                }
                return title;
            }

            @Override
            public int getCount() {
                // Must match the cases in getItem and getPageTitle; raising it without new cases
                // adds attraction tabs titled "tab N".
                return 6;
            }
        };

        pager.setAdapter(adapter);
        pager.addOnPageChangeListener(pageChangeListener);
        // Creates one tab per adapter page and takes each title from getPageTitle.
        tabs.setupWithViewPager(pager);

        new StyleUtility().setMaterialColor(this);

        // The dialog appears only once the launch and reminder conditions set in XArmyApplication
        // are met.
        AppRate.showRateDialogIfMeetsConditions(this);
    }
    /*****
     *
     * メニュー制御系
     */

    private void setToolBar() {
        // Runs on each resume, so the action bar, the spinner adapter and the listener are set
        // again each time.
        tabs.setTabMode(TabLayout.MODE_SCROLLABLE);
        tabs.setBackgroundColor(StyleUtility.getThemeColor(getApplicationContext()));
        toolBar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                return true;
            }
        });
        setSupportActionBar(toolBar);
        // The built-in title is hidden because the toolbar spinner serves as the title.
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        titleSpinner.setAdapter(new SpinnerAdapter(toolBar.getContext(), getResources().getStringArray(R.array.action_bar_title)));
        titleSpinner.getBackground().setColorFilter(StyleUtility.getThemeColor(getApplicationContext()), PorterDuff.Mode.SRC_ATOP);

        // The selection is set before the listener is attached; the spinner still reports its
        // initial selection later, and onItemSelected skips the reset because that position equals
        // the stored park.
        titleSpinner.setSelection(new XArmyUtility().convertSelect(getApplicationContext()));
        titleSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Only a change of park resets the pager and tabs; choosing the current park goes
                // straight to recoloring.
                if (!new XArmyUtility().equal(getApplicationContext(), position)) {
                    new XArmyUtility().setPark(getApplicationContext(), position);
                    // Setting the adapter again resets the pager's pages, and setupWithViewPager
                    // then rebuilds the tabs from them.
                    pager.setAdapter(adapter);
                    // Removing before adding keeps exactly one registration of the listener.
                    pager.removeOnPageChangeListener(pageChangeListener);
                    pager.addOnPageChangeListener(pageChangeListener);
                    tabs.setupWithViewPager(pager);
                    titleSpinner.getBackground().setColorFilter(StyleUtility.getThemeColor(getApplicationContext()), PorterDuff.Mode.SRC_ATOP);
                }
                try {
                    // Assumes the first child is the selected TextView drawn by SpinnerAdapter;
                    // any exception, such as a missing child or a failed cast, skips the rest of
                    // this block.
                    TextView v = (TextView) parent.getChildAt(0);
                    v.setTextColor(StyleUtility.getThemeColor(getApplicationContext()));
                    tabs.setBackgroundColor(StyleUtility.getThemeColor(getApplicationContext()));
                    toolBar.setBackgroundColor(StyleUtility.getThemeColor(getApplicationContext(), R.color.white, R.color.white));
                } catch (Exception e) {

                }
                new StyleUtility().setMaterialColor(MainActivity.this);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });


        // Applied after the listener setup so the colors match the current park before any
        // selection callback.
        tabs.setBackgroundColor(StyleUtility.getThemeColor(getApplicationContext()));
        toolBar.setBackgroundColor(StyleUtility.getThemeColor(getApplicationContext(), R.color.white, R.color.white));

    }

    // メイン・アクションバー ###########
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    // ActionBar Method ########

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case R.id.send:  // 共有を押した

                // While isDebug is true nothing is shared, yet the item is still reported as
                // handled.
                if (!XArmyApplication.isDebug) {
                    share("オススメのディズニーアプリ！ http://goo.gl/ZUGtsa");
                }
                return true;
            case android.R.id.statusBarBackground:
                finish();
                return true;
            case android.R.id.home:
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /***** 共有ボタン押下 *****/
    private void share(String message) {
        // The implicit ACTION_SEND intent with type text/plain lets the system offer any app that
        // accepts shared text; if no such app exists, startActivity throws
        // ActivityNotFoundException.
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, message);
        startActivity(intent);
    }


    /******** Context Menu Method *********/

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // Returning false lets normal context menu handling continue, since this activity handles
        // no context items.
        return false;
    }

}
