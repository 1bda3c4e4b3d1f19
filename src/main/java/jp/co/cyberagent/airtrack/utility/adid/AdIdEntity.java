/*
 * Immutable pair of advertising ID and limit-ad-tracking flag, fixed at construction.
 */
package jp.co.cyberagent.airtrack.utility.adid;

/**
 * The advertising ID and whether the user limits ad tracking.
 */
public class AdIdEntity {

    private final String adId;

    private final boolean optOut;

    public AdIdEntity(String adId, boolean optOut) {
        // May be null; iBeaconService builds an entity straight from getAdvertisingId without
        // checking.
        this.adId = adId;
        this.optOut = optOut;
    }

    public String getAdId() {
        return adId;
    }

    public boolean isOptOut() {
        return optOut;
    }
}
