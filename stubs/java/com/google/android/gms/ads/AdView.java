// Stand-in for Google Mobile Ads' AdView (the ad service can't be reached here): an empty banner frame
// usable in layouts (no custom attributes needed); loadAd shows no ad.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {
    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Requests nothing and shows nothing. */
    public void loadAd(AdRequest request) {
    }
}
