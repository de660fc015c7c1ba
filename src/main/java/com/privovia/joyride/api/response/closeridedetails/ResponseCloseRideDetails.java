/*
 * Summarises a closed ride as total time, amount, distance and speed, plus a list of RideDetail
 * entries, all mapped by @SerializedName. Every field also carries @Expose, so all five are still
 * read when Gson is built to skip fields without that annotation.
 */
package com.privovia.joyride.api.response.closeridedetails;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ResponseCloseRideDetails {

    /**
     * The totals are kept as the text the server sent, so any arithmetic on them needs parsing
     * first.
     */
    @SerializedName("rideTotalTime")
    @Expose
    private String rideTotalTime;
    @SerializedName("rideTotalAmount")
    @Expose
    private String rideTotalAmount;
    @SerializedName("rideTotalDistance")
    @Expose
    private String rideTotalDistance;
    @SerializedName("rideTotalSpeed")
    @Expose
    private String rideTotalSpeed;
    /**
     * Stays null when the key is missing rather than becoming an empty list, so check for null
     * before iterating.
     */
    @SerializedName("rideDetails")
    @Expose
    private List<RideDetail> rideDetails = null;

    public List<RideDetail> getRideDetails() {
        return rideDetails;
    }

    public void setRideDetails(List<RideDetail> rideDetails) {
        this.rideDetails = rideDetails;
    }

    public String getRideTotalTime() {
        return rideTotalTime;
    }

    public void setRideTotalTime(String rideTotalTime) {
        this.rideTotalTime = rideTotalTime;
    }

    public String getRideTotalAmount() {
        return rideTotalAmount;
    }

    public void setRideTotalAmount(String rideTotalAmount) {
        this.rideTotalAmount = rideTotalAmount;
    }

    public String getRideTotalDistance() {
        return rideTotalDistance;
    }

    public void setRideTotalDistance(String rideTotalDistance) {
        this.rideTotalDistance = rideTotalDistance;
    }

    public String getRideTotalSpeed() {
        return rideTotalSpeed;
    }

    public void setRideTotalSpeed(String rideTotalSpeed) {
        this.rideTotalSpeed = rideTotalSpeed;
    }



}
