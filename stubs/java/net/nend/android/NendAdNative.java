// Stand-in for nend's NendAdNative (the nend ad service can't be reached here): only the labels an ad
// row can show to say it is an ad.
package net.nend.android;

public final class NendAdNative {
    private NendAdNative() {
    }

    public enum AdvertisingExplicitly {
        PR("PR"),
        SPONSORED("Sponsored"),
        AD("広告"),
        PROMOTION("プロモーション");

        private final String text;

        AdvertisingExplicitly(String text) {
            this.text = text;
        }

        public String getText() {
            return text;
        }
    }
}
