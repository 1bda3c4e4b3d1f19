// Stand-in for nend's NendAdNativeClient (the nend ad service can't be reached here): serves no ad, so
// an ad row stays as inflated (empty).
package net.nend.android;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

public final class NendAdNativeClient {
    /**
     * The arguments are ignored here, while nend uses the spot id and key to fetch ads.
     */
    public NendAdNativeClient(Context context, int spotId, String apiKey) {
    }

    /** Loads nothing into the holder's row. */
    public void loadAd(RecyclerView.ViewHolder holder, int position) {
    }
}
