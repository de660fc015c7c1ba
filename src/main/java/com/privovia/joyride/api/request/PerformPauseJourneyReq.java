/*
 * Gson body for pausing a journey: the journey id plus the position and time of the pause, each a
 * string written under its @SerializedName key.
 */
package com.privovia.joyride.api.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Body for performPauseJourney.
 */
public class PerformPauseJourneyReq {

    @SerializedName("journeyId")
    @Expose
    private String journeyId;
    /**
     * Coordinates are strings, so formatting is left to the caller.
     */
    @SerializedName("latitude")
    @Expose
    private String latitude;
    @SerializedName("longitude")
    @Expose
    private String longitude;
    @SerializedName("time")
    @Expose
    private String time;

    public void setJourneyId(String journeyId) {
        this.journeyId = journeyId;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
