/*
 * Carries a rider's aggregate statistics: total distance, averages for time, distance, speed and
 * calories, trip count, total calories and total fuel saved. Each value arrives and stays a
 * String, so display code can show it directly. Any arithmetic needs a parse that copes with null
 * or non-numeric text.
 */
package com.privovia.joyride.api.response;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class MobileStatsRes implements Serializable {

    /**
     * Kept fixed so serialized copies remain compatible across edits to the class.
     */
    private final static long serialVersionUID = -4786133850985844405L;
    @SerializedName("total_distance")
    private String totalDistance;
    @SerializedName("av_time")
    private String avTime;
    @SerializedName("av_journey_distance")
    private String avJourneyDistance;
    @SerializedName("av_journey_speed")
    private String avJourneySpeed;
    /**
     * This key string and total_calaries are matched literally against the JSON. Spelling either
     * one differently from what the server sends would leave the field null.
     */
    @SerializedName("av_calaries")
    private String avCalaries;
    /**
     * Trip count also comes as text rather than an integer, so parse it before counting or
     * comparing.
     */
    @SerializedName("number_of_trips")
    private String numberOfTrips;
    @SerializedName("total_calaries")
    private String totalCalaries;
    @SerializedName("total_fuel_saved")
    private String totalFuelSaved;

    public String getTotalDistance() {
        return totalDistance;
    }

    public void setTotalDistance(String totalDistance) {
        this.totalDistance = totalDistance;
    }

    public String getAvTime() {
        return avTime;
    }

    public void setAvTime(String avTime) {
        this.avTime = avTime;
    }

    public String getAvJourneyDistance() {
        return avJourneyDistance;
    }

    public void setAvJourneyDistance(String avJourneyDistance) {
        this.avJourneyDistance = avJourneyDistance;
    }

    public String getAvJourneySpeed() {
        return avJourneySpeed;
    }

    public void setAvJourneySpeed(String avJourneySpeed) {
        this.avJourneySpeed = avJourneySpeed;
    }

    public String getAvCalaries() {
        return avCalaries;
    }

    public void setAvCalaries(String avCalaries) {
        this.avCalaries = avCalaries;
    }

    public String getNumberOfTrips() {
        return numberOfTrips;
    }

    public void setNumberOfTrips(String numberOfTrips) {
        this.numberOfTrips = numberOfTrips;
    }

    public String getTotalCalaries() {
        return totalCalaries;
    }

    public void setTotalCalaries(String totalCalaries) {
        this.totalCalaries = totalCalaries;
    }

    public String getTotalFuelSaved() {
        return totalFuelSaved;
    }

    public void setTotalFuelSaved(String totalFuelSaved) {
        this.totalFuelSaved = totalFuelSaved;
    }
}
