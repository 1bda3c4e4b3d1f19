/*
 * Opens WebActivity with a fixed set of extras, varying only isLottery, against the detail page
 * StandInServer serves. open idles the main looper after setup, so posted work such as the lottery
 * dialog has run before the asserts. dialogTitle reads the title of the most recently shown
 * AlertDialog. The lottery test installs the lottery package between opens to change which dialog
 * appears.
 */
package jp.nt.xarmy.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;

import jp.nt.xarmy.R;
import jp.nt.xarmy.utility.xarmy.DialogUtility;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPackageManager;

import standin.server.StandInServer;

/** The detail screen. */
@RunWith(RobolectricTestRunner.class)
public class WebActivityTest {
    private static final String URL = "http://127.0.0.1:" + StandInServer.PORT + "/detail/s101";

    @BeforeClass
    public static void startServer() {
        StandInServer.start(StandInServer.PORT);
    }

    @Test
    public void lottery_offersTheAppWhenInstalled_elseItsInstall() {
        open(false);
        // This check must come first, because getLatestAlertDialog keeps returning earlier dialogs
        // for the rest of the test.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        open(true);
        assertEquals("ショー抽選アプリをダウンロードしよう！", dialogTitle());

        PackageInfo lottery = new PackageInfo();
        lottery.packageName = DialogUtility.LOTTERY_PACKAGE;
        ShadowPackageManager packages = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        packages.installPackage(lottery);
        packages.setApplicationIcon(DialogUtility.LOTTERY_PACKAGE, new ColorDrawable(Color.MAGENTA));
        // Opening again after the install makes the activity see the package and offer to open the
        // app rather than install it.
        WebActivity activity = open(true);
        assertEquals("アプリで抽選に参加しよう！", dialogTitle());

        // Installed without a launch activity: opening it offers the install instead.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling runs the button's click handling, including the dialog it shows next.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals("ショー抽選アプリをダウンロードしよう！", dialogTitle());
    }

    @Test
    public void page_titleUrlAndMapAction() {
        WebActivity activity = open(false);
        assertEquals("夜空のパレード", activity.getSupportActionBar().getTitle());
        assertEquals(URL, shadowOf(activity.webView).getLastLoadedUrl());

        shadowOf(activity).clickMenuItem(R.id.action_map);
        Intent map = shadowOf(activity).getNextStartedActivity();
        assertEquals(MapsActivity.class.getName(), map.getComponent().getClassName());
        // The coordinates come back exactly as open passed them, hence delta 0.
        assertEquals(35.6331, map.getDoubleExtra("lat", 0), 0);
        assertEquals(139.8811, map.getDoubleExtra("lon", 0), 0);
        // The select 2 from open's extras travels on, so the map reopens the same category.
        assertEquals(2, map.getIntExtra("select", -1));
    }

    private static WebActivity open(boolean isLottery) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebActivity.class)
                .putExtra("name", "夜空のパレード").putExtra("url", URL)
                .putExtra("lat", 35.6331).putExtra("lon", 139.8811)
                .putExtra("select", 2).putExtra("isLottery", isLottery);
        WebActivity activity = Robolectric.buildActivity(WebActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static String dialogTitle() {
        return String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
    }
}
