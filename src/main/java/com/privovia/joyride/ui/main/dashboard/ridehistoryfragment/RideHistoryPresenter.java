package com.privovia.joyride.ui.main.dashboard.ridehistoryfragment;

/**
 * Contract between the ride history screen and its loading logic.
 */
public interface RideHistoryPresenter {

    /**
     * ride history
     */
    void onRideHistoryAPI();

    /**
     * Disposes of the requests still under way, so no answer reaches a view that is gone.
     */
    void onDestroy();
}
