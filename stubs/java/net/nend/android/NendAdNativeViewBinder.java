// Stand-in for nend's NendAdNativeViewBinder (the nend ad service can't be reached here): keeps which
// views of an ad row would show the ad's parts, and makes the row's RecyclerView holder.
package net.nend.android;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public final class NendAdNativeViewBinder {
    public final int adImageId;
    public final int titleId;
    public final int logoImageId;
    public final int contentId;
    public final int prId;
    public final NendAdNative.AdvertisingExplicitly advertisingExplicitly;

    private NendAdNativeViewBinder(Builder builder) {
        adImageId = builder.adImageId;
        titleId = builder.titleId;
        logoImageId = builder.logoImageId;
        contentId = builder.contentId;
        prId = builder.prId;
        advertisingExplicitly = builder.advertisingExplicitly;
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
        private int adImageId;
        private int titleId;
        private int logoImageId;
        private int contentId;
        private int prId;
        private NendAdNative.AdvertisingExplicitly advertisingExplicitly = NendAdNative.AdvertisingExplicitly.PR;

        public Builder() {
        }

        public Builder adImageId(int id) {
            adImageId = id;
            return this;
        }

        public Builder titleId(int id) {
            titleId = id;
            return this;
        }

        public Builder logoImageId(int id) {
            logoImageId = id;
            return this;
        }

        public Builder contentId(int id) {
            contentId = id;
            return this;
        }

        public Builder prId(int id, NendAdNative.AdvertisingExplicitly explicitly) {
            prId = id;
            advertisingExplicitly = explicitly;
            return this;
        }

        public NendAdNativeViewBinder build() {
            return new NendAdNativeViewBinder(this);
        }
    }
}
