/*
 * Shows VisualEntity items in a ViewPager through a VisualPagerAdapter and scrolls them
 * automatically every 5 seconds, returning to the first page after the last. The timer restarts
 * itself from onFinish while the pager stays attached to a window. Touches are passed through to
 * the pager.
 */
package jp.nt.xarmy.utility.view.pager;

import android.content.Context;
import android.os.CountDownTimer;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;

import jp.nt.xarmy.entity.VisualEntity;

public class VisualPager {

    public static final int MILLIS_IN_FUTURE = 5000;
    public static final int COUNT_DOWN_INTERVAL = 5000;
    private ViewPager mPager = null;
    private ArrayList<VisualEntity> mVisuals = new ArrayList<>();
    private Context mContext;
    private CountDownTimer cdt;

    public VisualPager(Context context, ViewPager pager, ArrayList<VisualEntity> visuals) {
        this.mPager = pager;
        this.mContext = context;
        this.mVisuals = visuals;
    }

    public void start() {
        //オートスクロール
        cdt = new CountDownTimer(MILLIS_IN_FUTURE, COUNT_DOWN_INTERVAL) {

            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                // Restarting the timer from its own onFinish makes a 5 s repeating loop. It ends
                // once the pager has left its window (its screen closed).
                if (!ViewCompat.isAttachedToWindow(mPager)) {
                    return;
                }
                cdt.start();
                // The bound tracks mVisuals.size(), so adding or removing entries in the shared
                // list moves the wrap point; with one entry every cycle resets to item 0.
                if (mPager.getCurrentItem() >= mVisuals.size() - 1) {
                    mPager.setCurrentItem(0);
                } else {
                    mPager.arrowScroll(View.FOCUS_RIGHT);
                }
            }
        }.start();

        // The listener returns false, so normal swiping keeps working while auto-scroll runs.
        mPager.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });

        mPager.setAdapter(new VisualPagerAdapter(mContext, mVisuals));
    }
}
