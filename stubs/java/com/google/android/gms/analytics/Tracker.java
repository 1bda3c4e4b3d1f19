// Stand-in for Google Analytics' Tracker (the analytics service can't be reached here): sends nothing.
package com.google.android.gms.analytics;

public class Tracker {
    Tracker() {
    }
}
