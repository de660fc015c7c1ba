// A plain stand-in for Google Play services' fused-location LocationRequest: how often updates are
// wanted, and how accurate.
package com.google.android.gms.location;

public final class LocationRequest {
    public static final int PRIORITY_HIGH_ACCURACY = 100;

    /** Wanted time between updates, in milliseconds. */
    long interval;
    /** Shortest time between updates the app accepts, in milliseconds. */
    long fastestInterval;
    /** Only the GPS provider, the high-accuracy one, is used here, whatever is asked. */
    int priority = PRIORITY_HIGH_ACCURACY;

    private LocationRequest() {
    }

    public static LocationRequest create() {
        return new LocationRequest();
    }

    public LocationRequest setInterval(long millis) {
        this.interval = millis;
        return this;
    }

    public LocationRequest setFastestInterval(long millis) {
        this.fastestInterval = millis;
        return this;
    }

    public LocationRequest setPriority(int priority) {
        this.priority = priority;
        return this;
    }
}
