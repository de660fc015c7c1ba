package com.privovia.joyride.controller;

import android.content.Context;
import android.location.Location;

/**
 * Hands the listener one location, then stops the updates: the screens that ask it for a fix
 * (unlock, park and end checks, offers near the user) make one request per fix.
 */
public class NewLocationProvider extends NewContinuousLocationProvider {

    /**
     * Asks for a fix at once; the listener hears one location.
     */
    public NewLocationProvider(Context context, onUpdateLocationListener listener) {
        super(context);
        requestLocation(listener);
    }

    /**
     * Starts nothing; the caller calls requestLocation when it wants a fix.
     */
    public NewLocationProvider(Context context) {
        super(context);
    }

    @Override
    public void requestLocation(final onUpdateLocationListener listener) {
        super.requestLocation(new onUpdateLocationListener() {
            @Override
            public void onLocation(Location location) {
                // Updates are stopped before the listener runs.
                removeLocation();
                listener.onLocation(location);
            }
        });
    }
}
