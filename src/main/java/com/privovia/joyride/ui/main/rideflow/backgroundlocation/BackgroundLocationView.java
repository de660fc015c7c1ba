/*
 * Callback the GPS tracking presenter uses to report a successful upload.
 */
package com.privovia.joyride.ui.main.rideflow.backgroundlocation;

import com.privovia.joyride.api.response.ridegpstracker.RideGPSTrackerRes;

public interface BackgroundLocationView {

    void rideTrackJourneyLocationSuccess(RideGPSTrackerRes rideGPSTrackerRes);
}
