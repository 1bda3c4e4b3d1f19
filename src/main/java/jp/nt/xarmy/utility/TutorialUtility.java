package jp.nt.xarmy.utility;

import android.app.Activity;
import android.view.View;

import uk.co.deanwild.materialshowcaseview.MaterialShowcaseSequence;
import uk.co.deanwild.materialshowcaseview.ShowcaseConfig;

public class TutorialUtility {

    /**
     * ツールチップメニュー
     * @param activity activity
     * @param view 対象View
     * @param text 説明文
     * @param buttonText 閉じるボタンの文言
     */
    public void show(Activity activity, View view, String text, String buttonText) {

        ShowcaseConfig config = new ShowcaseConfig();
        // Waits 300 ms before showing the tooltip.
        config.setDelay(300);

        // The tooltip's text is its sequence id, so each different tooltip is shown once.
        MaterialShowcaseSequence sequence
                = new MaterialShowcaseSequence(activity, text);

        sequence.setConfig(config);

        sequence.addSequenceItem(view, text, buttonText);

        sequence.start();
    }
}
