/*
 * Body for getJourneyFeedback, sent as journeyId, rating and session_key. The rating travels as a
 * string.
 */
package com.privovia.joyride.api.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class RideFeedbackReq {

    @SerializedName("journeyId")
    private String journeyId;
    @SerializedName("rating")
    private String rating;
    @Expose
    @SerializedName("session_key")
    private String sessionKey;

    public String getJourneyId() {
        return journeyId;
    }

    public void setJourneyId(String journeyId) {
        this.journeyId = journeyId;
    }

    public String getRating() {
        return rating;
    }

    public void setRating(String rating) {
        this.rating = rating;
    }

    public String getSessionKey() {
        return sessionKey;
    }

    public void setSessionKey(String sessionKey) {
        this.sessionKey = sessionKey;
    }

}
