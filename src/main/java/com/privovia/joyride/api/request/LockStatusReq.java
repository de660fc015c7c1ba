/*
 * Gson body for a lock-status call: the journey id plus the time, status and battery status, all
 * sent as strings under their @SerializedName keys.
 */
package com.privovia.joyride.api.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Body for getLockStatus.
 */
public class LockStatusReq {

    @SerializedName("journeyId")
    @Expose
    private String journeyId;
    @SerializedName("time")
    @Expose
    private String time;
    /**
     * Status is free text here; this class checks no values.
     */
    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("battery_status")
    @Expose
    private String battery_status;

    public void setJourneyId(String journeyId) {
        this.journeyId = journeyId;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setBattery_status(String battery_status) {
        this.battery_status = battery_status;
    }
}
