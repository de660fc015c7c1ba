package com.privovia.joyride.ui.main.dashboard.ridehistoryfragment;

import com.privovia.joyride.api.response.JourneyHistory;

import java.util.List;

/**
 * Callbacks the presenter uses to deliver the history or an error message.
 */
public interface RideHistoryView {

    /**
     * Delivers the loaded ride history.
     * @param ridelist
     */
    void onRideHistoryData(List<JourneyHistory> ridelist);

    void onRideHistoryDataFail(String message);
}
