/*
 * Sends a batch of ride GPS points to the server for tracking.
 */
package com.privovia.joyride.ui.main.rideflow.backgroundlocation;

import com.privovia.joyride.api.request.ridegpstracker.RideGPSTrackerReq;

public interface BackgroundLocationPresenter {

    void rideTrackJourneyLocation(RideGPSTrackerReq rideTrackJourneyLocationReq);

}
