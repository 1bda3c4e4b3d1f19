/*
 * Runs the app inside Robolectric on a 360x640dp xhdpi screen with native graphics, against the
 * local server. It builds MainActivity and idles until the first tab's list has at least two rows.
 * It prints the selected park, the tab titles and the visible texts of each row, then draws the
 * decor view into a bitmap saved as target/screenshots/main.png.
 */
package jp.nt.xarmy;

import static jp.co.SdkTestSupport.idle;
import static jp.co.SdkTestSupport.waitFor;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;

import jp.nt.xarmy.activity.MainActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import standin.server.StandInServer;

/**
 * The app's start in its host, Robolectric (the README's start command; not part of the test run):
 * the stand-in server, the application from the manifest, MainActivity until the first tab's list
 * has loaded; prints what the screen shows and writes target/screenshots/main.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

    @BeforeClass
    public static void startServer() {
        // Started once per class, before the application and activity send their first requests.
        StandInServer.start(StandInServer.PORT);
        // The location SDK reads its server from this property, so its requests go to the same
        // local server.
        System.setProperty("midavex.server", "http://127.0.0.1:" + StandInServer.PORT);
    }

    @Test
    public void start() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        View root = activity.getWindow().getDecorView();
        // Idles the activity between checks until two rows exist. The boolean result is ignored,
        // so if the list never fills, the run continues and prints whatever is on screen.
        waitFor(() -> idle(activity), () -> firstList(activity).getChildCount() >= 2);
        RecyclerView list = firstList(activity);

        System.out.println("park: " + activity.titleSpinner.getSelectedItem());
        StringBuilder tabs = new StringBuilder("tabs:");
        for (int i = 0; i < activity.tabs.getTabCount(); i++) {
            tabs.append(' ').append(activity.tabs.getTabAt(i).getText());
        }
        System.out.println(tabs);
        // The null check covers firstList finding no view with that id.
        for (int i = 0; list != null && i < list.getChildCount(); i++) {
            System.out.println("row " + i + ": " + texts(list.getChildAt(i), new StringBuilder()).toString().trim());
        }

        // The bitmap takes the decor view's size from the layout done by setup, so it matches the
        // configured 360x640dp screen at xhdpi.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File out = new File("target/screenshots/main.png");
        // Creates target/screenshots if it does not exist yet.
        out.getParentFile().mkdirs();
        try (FileOutputStream stream = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        System.out.println("screenshot: " + out.getAbsolutePath());
    }

    private static RecyclerView firstList(MainActivity activity) {
        // Searches the first child view of the pager for the recycler_view id.
        return (RecyclerView) activity.pager.getChildAt(0).findViewById(R.id.recycler_view);
    }

    /**
     * Depth-first walk that appends each visible TextView's text followed by two spaces. A hidden
     * TextView is skipped, but ViewGroups are entered whatever their visibility.
     */
    private static StringBuilder texts(View view, StringBuilder sb) {
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE) {
            sb.append(((TextView) view).getText()).append("  ");
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), sb);
            }
        }
        return sb;
    }
}
