/*
 * Callbacks through which ThankyouPresenterImpl hands back results: a success/fail pair each for
 * feedback, the lock or journey-detail report, and the closed-ride summary. Only
 * rideStatusLockedFail takes no message.
 */
package com.privovia.joyride.ui.main.thankyou;

import com.privovia.joyride.api.response.PerformCloseJourneyResp;
import com.privovia.joyride.api.response.RideFeedbackRes;
import com.privovia.joyride.api.response.closeridedetails.ResponseCloseRideDetails;

public interface ThankyouView {
    void rideFeedBackSuccess(RideFeedbackRes rideFeedbackRes);
    void rideFeedBackFail(String message);
    void rideStatusLockedSuccess(int statusCode, String msg, PerformCloseJourneyResp performCloseJourneyResp);
    void rideStatusLockedFail();
    void onCloseRideSuccess(ResponseCloseRideDetails responseCloseRideDetails);
    void onCloseFail(String msg);
}
