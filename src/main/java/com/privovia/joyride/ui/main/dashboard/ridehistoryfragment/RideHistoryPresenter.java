package com.privovia.joyride.ui.main.dashboard.ridehistoryfragment;

public interface RideHistoryPresenter {

    /**
     * ride history
     */
    void onRideHistoryAPI();
}
