/*
 * Application subclass that sets up process-wide libraries at startup: ActiveAndroid storage, Mint
 * crash reporting, Firebase and Google Analytics, preferences and the AppRate prompt. onCreate
 * then sends three asynchronous tag requests. Each success callback parses the JSON response and
 * saves every tag as a Search row under the matching category constant. The class also hands out
 * one MidaVexObject through MidaVexInterface, and onTerminate releases ActiveAndroid.
 */
package jp.nt.xarmy;

import android.support.multidex.MultiDexApplication;
import android.util.Log;

import com.activeandroid.ActiveAndroid;
import com.android.volley.VolleyError;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.pixplicity.easyprefs.library.Prefs;
import com.splunk.mint.Mint;

import hotchemi.android.rate.AppRate;
import hotchemi.android.rate.OnClickButtonListener;

import java.util.ArrayList;

import jp.co.midavex.MidaVexInterface;
import jp.co.midavex.MidaVexObject;
import jp.nt.xarmy.activity.MainActivity;
import jp.nt.xarmy.connect.ConnectHelper;
import jp.nt.xarmy.connect.DisneyXArmyConnect;
import jp.nt.xarmy.entity.Search;
import jp.nt.xarmy.entity.TagEntity;

import org.json.JSONObject;

public class XArmyApplication extends MultiDexApplication implements MidaVexInterface {

    /**
     * Category codes stored with each Search; onCreate uses SHOP, RESTAURANT and ATTRACTION for
     * the fetched tags.
     */
    public static final int ATTRACTION        = 0;
    public static final int RESTAURANT        = 1;
    public static final int SHOW              = 2;
    public static final int BENZYO            = 3;
    public static final int SMOKING_AREA      = 4;
    public static final int POPCORN           = 5;
    public static final int SHOP              = 6;
    /**
     * Mutable global flags: MainActivity skips the banner ad when isAd is false and skips sharing
     * when isDebug is true.
     */
    public static       boolean isDebug = false;
    public static       boolean isAd    = true;
    private             Tracker              tracker;

    /**
     * Created together with the Application, so every caller of getMidaVexObject gets the same
     * instance.
     */
    protected MidaVexObject midaVexObject = new MidaVexObject();  // 位置情報取得SDKクラス

    private FirebaseAnalytics mAnalytics;

    /**
     * 初期化処理
     */
    @Override
    public void onCreate() {
        // ActiveAndroid is initialized before the tag requests below because their callbacks save
        // Search rows through it.
        super.onCreate();

        // ActiveAndroid #### ライブラリ
        ActiveAndroid.initialize(this);

        // Crash注入 #########
        Mint.initAndStartSession(getApplicationContext(), "YOUR_MINT_API_KEY");

        // Firebase #########
        mAnalytics = FirebaseAnalytics.getInstance(this);

        // SharedPreference #### ライブラリ
        new Prefs.Builder().setContext(this).setMode(MODE_PRIVATE).setPrefsName(getPackageName()).setUseDefaultSharedPreference(true).build();

        // APP Rate #### ライブラリ
        AppRate.with(this)
                .setInstallDays(0)
                .setLaunchTimes(5)
                .setRemindInterval(3)
                .setShowLaterButton(false)
                .setDebug(false)
                .setOnClickButtonListener(new OnClickButtonListener() {    // callback listener.
                    @Override
                    public void onClickButton(int which) {
                        // Only logs the button code that AppRate passes in.
                        Log.d(MainActivity.class.getName(), Integer.toString(which));
                    }
                })
                .monitor();

        // GOOGLE ANALYTICS
        tracker = GoogleAnalytics.getInstance(this).newTracker(R.xml.app_tracker);

        // 施設のタグの呼び出し
        DisneyXArmyConnect.getShopsTags(getApplicationContext(), new ConnectHelper.ConnectCallback() {
            @Override
            public void onSuccess(final JSONObject response) {
                // jsonParse turns the response into a list of tag strings; an empty list saves
                // nothing.
                ArrayList<String> tags = TagEntity.jsonParse(response);
                for (String tag : tags) {
                    new Search(tag, SHOP, true).save();
                }
            }

            // Failures are ignored, so a failed request leaves that category without fetched tags
            // for this launch.
            @Override
            public void onFailed(VolleyError error) {
            }
        });
        // 施設のタグの呼び出し
        DisneyXArmyConnect.getRestaurantTags(getApplicationContext(), new ConnectHelper.ConnectCallback() {
            @Override
            public void onSuccess(final JSONObject response) {
                ArrayList<String> tags = TagEntity.jsonParse(response);
                for (String tag : tags) {
                    new Search(tag, RESTAURANT, true).save();
                }
            }

            @Override
            public void onFailed(VolleyError error) {
            }
        });
        // 施設のタグの呼び出し
        DisneyXArmyConnect.getAttractionsTags(getApplicationContext(), new ConnectHelper.ConnectCallback() {
            @Override
            public void onSuccess(final JSONObject response) {
                ArrayList<String> tags = TagEntity.jsonParse(response);
                for (String tag : tags) {
                    new Search(tag, ATTRACTION, true).save();
                }
            }

            @Override
            public void onFailed(VolleyError error) {
            }
        });
    }

    /**
     * 終了時の処理
     */
    @Override
    public void onTerminate() {
        // Android calls onTerminate only in emulated processes, not on production devices, so this
        // dispose may never run on a real device.
        super.onTerminate();

        // ActiveAndroid #### ライブラリ
        ActiveAndroid.dispose();
    }

    @Override
    public MidaVexObject getMidaVexObject() {
        return midaVexObject;
    }

}
