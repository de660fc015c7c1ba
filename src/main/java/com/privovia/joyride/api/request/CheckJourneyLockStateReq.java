/*
 * Gson request body carrying a single journey id, set through the setter before the object is
 * serialized.
 */
package com.privovia.joyride.api.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Body for checkJourneyLockState.
 */
public class CheckJourneyLockStateReq {

    @SerializedName("journeyId")
    @Expose
    private String journeyId;

    public void setJourneyId(String journeyId) {
        this.journeyId = journeyId;
    }
}
