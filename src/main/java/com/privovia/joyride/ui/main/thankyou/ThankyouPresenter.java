/*
 * Presenter calls the thank-you screen makes: close the ride at a location, send feedback, fetch
 * multi-ride details and release on destroy.
 */
package com.privovia.joyride.ui.main.thankyou;

import com.privovia.joyride.api.request.RideFeedbackReq;

public interface ThankyouPresenter {
    void rideStatusLocked(double latitude, double longitude, boolean iCloseWithBluetooth, String parkingUrl);
    void rideFeedBack(RideFeedbackReq rideFeedbackReq);
    void closeRideDetails(String sessionKey);
    void onDestroy();
}
