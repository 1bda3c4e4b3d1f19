// Stand-in for nend's NendAdNativeViewBinder (the nend ad service can't be reached here): takes which
// views of an ad row would show the ad's parts (not kept, as no ad is shown), and makes the row's
// RecyclerView holder.
package net.nend.android;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public final class NendAdNativeViewBinder {
    private NendAdNativeViewBinder() {
    }

    /** A holder for an ad row; it holds nothing but the row's view. */
    public RecyclerView.ViewHolder createRecyclerViewHolder(View view) {
        return new ViewHolder(view);
    }

    /** The holder made by createRecyclerViewHolder. */
    public static final class ViewHolder extends RecyclerView.ViewHolder {
        ViewHolder(View itemView) {
            super(itemView);
        }
    }

    public static final class Builder {
        public Builder() {
        }

        public Builder adImageId(int id) {
            return this;
        }

        public Builder titleId(int id) {
            return this;
        }

        public Builder logoImageId(int id) {
            return this;
        }

        public Builder contentId(int id) {
            return this;
        }

        public Builder prId(int id, NendAdNative.AdvertisingExplicitly explicitly) {
            return this;
        }

        public NendAdNativeViewBinder build() {
            return new NendAdNativeViewBinder();
        }
    }
}
