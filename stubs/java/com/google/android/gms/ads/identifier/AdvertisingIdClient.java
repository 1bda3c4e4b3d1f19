// Stand-in for Google Play services' AdvertisingIdClient (the advertising id comes from the Play
// services program on a device): a random UUID made once and kept in the app's SharedPreferences;
// ad tracking is never limited.
package com.google.android.gms.ads.identifier;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.IOException;
import java.util.UUID;

public final class AdvertisingIdClient {
    private static final String PREFS_NAME = "standin_advertising_id";
    private static final String KEY_ID = "id";

    private AdvertisingIdClient() {
    }

    /** Declares the real method's IOException/IllegalStateException, though it throws neither. */
    public static Info getAdvertisingIdInfo(Context context) throws IOException, IllegalStateException {
        SharedPreferences prefs = context.getApplicationContext() != null
                ? context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
                : context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        // Runs on any thread here; the real client throws IllegalStateException when it is called
        // on the main thread.
        synchronized (AdvertisingIdClient.class) {
            String id = prefs.getString(KEY_ID, null);
            if (id == null) {
                id = UUID.randomUUID().toString();
                prefs.edit().putString(KEY_ID, id).commit();
            }
            return new Info(id, false);
        }
    }

    public static final class Info {
        private final String advertisingId;
        private final boolean limitAdTrackingEnabled;

        public Info(String advertisingId, boolean limitAdTrackingEnabled) {
            this.advertisingId = advertisingId;
            this.limitAdTrackingEnabled = limitAdTrackingEnabled;
        }

        public String getId() {
            return advertisingId;
        }

        public boolean isLimitAdTrackingEnabled() {
            return limitAdTrackingEnabled;
        }
    }
}
