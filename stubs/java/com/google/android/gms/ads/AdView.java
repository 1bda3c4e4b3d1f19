// Stand-in for Google Mobile Ads' AdView (the ad service can't be reached here): an empty banner frame
// usable in layouts (no custom attributes needed); loadAd shows no ad. getLastRequest() is a stand-in
// extra.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {
    private AdRequest lastRequest;

    public AdView(Context context) {
        super(context);
    }

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AdView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Requests nothing and shows nothing. */
    public void loadAd(AdRequest request) {
        lastRequest = request;
    }

    /** Stand-in extra: the request last passed to loadAd (null before any). */
    public AdRequest getLastRequest() {
        return lastRequest;
    }

    public void pause() {
    }

    public void resume() {
    }

    public void destroy() {
    }
}
