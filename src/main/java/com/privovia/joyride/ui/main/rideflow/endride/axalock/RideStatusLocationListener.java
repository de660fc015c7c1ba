/*
 * Waits for a location fix, then has the fragment's presenter close the fragment's current journey
 * at that spot with its parking image; lockSuccessfully uses this while other rides still run.
 */
package com.privovia.joyride.ui.main.rideflow.endride.axalock;

import android.location.Location;

import com.privovia.joyride.controller.NewLocationProvider;

class RideStatusLocationListener implements NewLocationProvider.onUpdateLocationListener {
    private final RideEndAXAFragment fragment;

    RideStatusLocationListener(RideEndAXAFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLocation(Location location) {
        // Reads rideData and the image when the fix arrives, not when the listener was made.
        fragment.presenter.rideStatusLocked(location.getLatitude(), location.getLongitude(), fragment.rideData.getJourneyId(), fragment.parkingVerificationImage);
    }
}
