/*
 * Gives a ViewPager an ImageUrlPagerAdapter over a list of URLs and auto-advances it every 5
 * seconds, wrapping from the last page to the first. start runs the whole setup in order: a
 * self-restarting CountDownTimer, a touch listener that consumes nothing, then the adapter.
 */
package jp.nt.xarmy.utility.view.pager;

import android.content.Context;
import android.os.CountDownTimer;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;

public class ImageUrlPager {

    public static final int MILLIS_IN_FUTURE = 5000;
    public static final int COUNT_DOWN_INTERVAL = 5000;
    private ViewPager mPager = null;
    private ArrayList<String> mUrl = new ArrayList<>();
    private Context mContext;
    private CountDownTimer cdt;

    public ImageUrlPager(Context context, ViewPager pager, ArrayList<String> url) {
        this.mPager = pager;
        this.mContext = context;
        this.mUrl = url;
    }

    public void start() {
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
                // The wrap point is the URL count minus one: with 4 URLs, item 3 goes back to 0
                // and lower items scroll right.
                if (mPager.getCurrentItem() >= mUrl.size() - 1) {
                    mPager.setCurrentItem(0);
                } else {
                    mPager.arrowScroll(View.FOCUS_RIGHT);
                }
            }
        }.start();

        mPager.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });

        // The adapter gets the same list the wrap check reads, and it is in place well before the
        // first 5 s cycle ends.
        mPager.setAdapter(new ImageUrlPagerAdapter(mContext, mUrl));
    }
}
