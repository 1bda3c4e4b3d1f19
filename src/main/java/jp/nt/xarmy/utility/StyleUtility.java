/*
 * Picks colors and drawables for the app's theme. The color methods ask XArmyUtility.isSelectLand
 * and return the first color resource when it is true and the second otherwise; setMaterialColor
 * applies that choice to the status bar. getAttractionThemeBg maps an area name to a background
 * drawable, and getPlaceholder picks a random loading icon.
 */
package jp.nt.xarmy.utility;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.view.Window;

import java.util.Random;

import jp.nt.xarmy.R;

public class StyleUtility {

    /**
     * Material Designのステータスバーの色の設定
     * @param activity activity
     */
    public void setMaterialColor(Activity activity) {
        // setStatusBarColor exists only from Lollipop, so older devices keep their default status
        // bar color.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Context context = activity.getApplicationContext();
            Window window = activity.getWindow();
            window.setStatusBarColor(new XArmyUtility().isSelectLand(context)
                    ? ContextCompat.getColor(context, R.color.theme_tdl_thin)
                    : ContextCompat.getColor(context, R.color.theme_tds_thin));
        }
    }

    /**
     * テーマカラーの取得
     * @param context context
     * @return 現在設定されているテーマカラー
     */
    public static int getThemeColor(Context context) {
        // Uses the full theme colors; getThemeToumeiColor makes the same choice between the
        // transparent thin variants.
        return getThemeColor(context, R.color.theme_tdl, R.color.theme_tds);
    }

    /**
     * 透明なテーマカラーの取得
     * @param context context
     * @return 現在設定されているテーマの透明カラー
     */
    public static int getThemeToumeiColor(Context context) {
        return getThemeColor(context, R.color.toumei_tdl_thin, R.color.toumei_tds_thin);
    }

    /**
     * tdl and tds are color resource ids; the return value is the resolved color int, not an id.
     */
    public static int getThemeColor(Context context, int tdl, int tds) {
        return new XArmyUtility().isSelectLand(context)
                ? ContextCompat.getColor(context, tdl)
                : ContextCompat.getColor(context, tds);
    }

    /**
     * エリア名に対応する背景画像の取得
     */
    public static int getAttractionThemeBg(String theme) {
        int attractionIcon;
        // A switch on a String calls hashCode, so theme must be non-null; each case pairs two area
        // names that share one drawable, and any unlisted name gets tdl_western.
        switch (theme) {
            case "ワールドバザール":
            case "マーメイドラグーン":
                attractionIcon = R.drawable.tdl_world;
                break;
            case "トゥーンタウン":
            case "アラビアンコースト":
                attractionIcon = R.drawable.tdl_toon;
                break;
            case "クリッターカントリー":
            case "アメリカンウォーターフロント":
                attractionIcon = R.drawable.tdl_country;
                break;
            case "アドベンチャーランド":
            case "ミステリアスアイランド":
                attractionIcon = R.drawable.tdl_adventure;
                break;
            case "トゥモローランド":
            case "ロストリバーデルタ":
                attractionIcon = R.drawable.tdl_tomorrow;
                break;
            case "ファンタジーランド":
            case "ポートディスカバリー":
                attractionIcon = R.drawable.tdl_fantasy;
                break;
            case "ウエスタンランド":
            case "メディテレーニアンハーバー":
            default:
                attractionIcon = R.drawable.tdl_western;
                break;
        }
        return attractionIcon;
    }

    /**
     * Map系の読み込み中の画像ランダム設定
     */
    public static int getPlaceholder() {
        // nextInt(10) gives 0 to 9, so each of the ten icons is chosen with equal chance, and a
        // fresh Random is made on each call.
        int random = new Random().nextInt(10);

        int placeholder;
        switch (random) {
            case 0:
                placeholder = R.drawable.icon_bambi;
                break;
            case 1:
                placeholder = R.drawable.icon_hiyoko;
                break;
            case 2:
                placeholder = R.drawable.icon_manbo;
                break;
            case 3:
                placeholder = R.drawable.icon_neko;
                break;
            case 4:
                placeholder = R.drawable.icon_nezumi;
                break;
            case 5:
                placeholder = R.drawable.icon_tona;
                break;
            case 6:
                placeholder = R.drawable.icon_uma;
                break;
            case 7:
                placeholder = R.drawable.icon_usagi;
                break;
            case 8:
                placeholder = R.drawable.icon_ushi;
                break;
            case 9:
                placeholder = R.drawable.icon_zou;
                break;
            default:
                placeholder = R.drawable.icon_hiyoko;
                break;
        }
        return placeholder;
    }
}
