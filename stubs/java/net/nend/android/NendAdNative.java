// Stand-in for nend's NendAdNative (the nend ad service can't be reached here): only the label an ad
// row shows to say it is an ad.
package net.nend.android;

public final class NendAdNative {
    private NendAdNative() {
    }

    public enum AdvertisingExplicitly {
        PR
    }
}
