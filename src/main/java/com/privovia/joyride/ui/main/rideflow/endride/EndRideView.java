/*
 * Declares the callbacks EndRidePresenterImpl uses to report results to the screen. They come in
 * success and failure pairs for lock status, park lock, park unlock, lock-state check, journey
 * close and parking. Every failure callback except parkingFail takes no arguments, because the
 * presenter shows the server message itself.
 */
package com.privovia.joyride.ui.main.rideflow.endride;

import com.privovia.joyride.api.response.CheckJourneyLockStateRes;
import com.privovia.joyride.api.response.PerformCloseJourneyResp;
import com.privovia.joyride.api.response.PerformPauseJourneyResp;
import com.privovia.joyride.api.response.PerformResumeJourneyResp;

import org.json.JSONArray;

public interface EndRideView {

    void onRideStarted();
    void onRideNotStarted();

    void onRideParkLockSuccess(PerformPauseJourneyResp performPauseJourneyResp);
    void onRideParkLockFailure();

    void onRideParkUnlockSuccess(PerformResumeJourneyResp performResumeJourneyResp);
    void onRideParkUnlockFailure();

    void checkJourneyLockStateSucess(int status, String message, CheckJourneyLockStateRes checkJourneyLockStateRes);
    void checkJourneyLockStateFail();

    void rideStatusLockedSuccess(int status, String message, PerformCloseJourneyResp performCloseJourneyResp);
    void rideStatusLockedFail();

    void lockSuccessfully(boolean isSuccess);

    void parkingSuccess(int parking);
    /**
     * Receives the response's data array and message, each empty when the body lacks it.
     */
    void parkingFail(JSONArray jsonArray, String message);
}
