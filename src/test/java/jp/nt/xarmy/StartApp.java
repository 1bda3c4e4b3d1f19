package jp.nt.xarmy;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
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
        StandInServer.start(StandInServer.PORT);
        System.setProperty("midavex.server", "http://127.0.0.1:" + StandInServer.PORT);
    }

    @Test
    public void start() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        View root = activity.getWindow().getDecorView();
        RecyclerView list = null;
        long deadline = System.currentTimeMillis() + 15_000;
        while ((list == null || list.getChildCount() < 2) && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 720, 1280);
            list = (RecyclerView) activity.pager.getChildAt(0).findViewById(R.id.recycler_view);
            Thread.sleep(20);
        }

        System.out.println("park: " + activity.titleSpinner.getSelectedItem());
        StringBuilder tabs = new StringBuilder("tabs:");
        for (int i = 0; i < activity.tabs.getTabCount(); i++) {
            tabs.append(' ').append(activity.tabs.getTabAt(i).getText());
        }
        System.out.println(tabs);
        for (int i = 0; list != null && i < list.getChildCount(); i++) {
            System.out.println("row " + i + ": " + texts(list.getChildAt(i), new StringBuilder()).toString().trim());
        }

        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File out = new File("target/screenshots/main.png");
        out.getParentFile().mkdirs();
        try (FileOutputStream stream = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        System.out.println("screenshot: " + out.getAbsolutePath());
    }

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
