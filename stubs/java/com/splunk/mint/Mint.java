// Stand-in for Splunk MINT crash reporting (the reporting service can't be reached here): starts no
// session and reports nothing.
package com.splunk.mint;

import android.content.Context;

public final class Mint {
    private Mint() {
    }

    public static void initAndStartSession(Context context, String apiKey) {
    }
}
