// Stand-in for EasyPrefs' Prefs (the library is not served here): static access to one
// SharedPreferences file, chosen by the last Builder.build().
package com.pixplicity.easyprefs.library;

import android.content.Context;
import android.content.SharedPreferences;

public final class Prefs {
    private static SharedPreferences sPrefs;

    private Prefs() {
    }

    /** The file set up by the last build(). */
    public static SharedPreferences getPreferences() {
        if (sPrefs == null) {
            throw new RuntimeException("Prefs class not correctly instantiated. Please call Builder.setContext().build() in the Application class onCreate.");
        }
        return sPrefs;
    }

    public static void putString(String key, String value) {
        getPreferences().edit().putString(key, value).apply();
    }

    public static String getString(String key, String defValue) {
        return getPreferences().getString(key, defValue);
    }

    public static final class Builder {
        private Context context;
        private int mode = -1;
        private String prefsName;
        private boolean useDefault;

        public Builder() {
        }

        public Builder setContext(Context context) {
            this.context = context;
            return this;
        }

        public Builder setMode(int mode) {
            this.mode = mode;
            return this;
        }

        public Builder setPrefsName(String prefsName) {
            this.prefsName = prefsName;
            return this;
        }

        /** Adds "_preferences" to the file name (with the package name as the name: the app's default file). */
        public Builder setUseDefaultSharedPreference(boolean useDefault) {
            this.useDefault = useDefault;
            return this;
        }

        /** Points Prefs at the chosen file, replacing any earlier one. */
        public void build() {
            if (context == null) {
                throw new RuntimeException("Context not set, please set context before building the Prefs instance.");
            }
            // As EasyPrefs: the name defaults to the package name; "_preferences" is added for the default file.
            String name = prefsName == null || prefsName.isEmpty() ? context.getPackageName() : prefsName;
            if (useDefault) {
                name += "_preferences";
            }
            sPrefs = context.getSharedPreferences(name, mode == -1 ? Context.MODE_PRIVATE : mode);
        }
    }
}
