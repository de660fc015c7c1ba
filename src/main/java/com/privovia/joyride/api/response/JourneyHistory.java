/*
 * Carries one past journey from the server: bike, durations, distance, calories, average speed,
 * start and end timestamps, rating, fees and bike name. Every value is a String, so callers parse
 * numbers and times themselves and must allow for null when a key is absent. @SerializedName ties
 * each field to its JSON key, so a Java field can be renamed freely, but the annotation strings
 * must keep matching what the server sends.
 */
package com.privovia.joyride.api.response;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class JourneyHistory implements Serializable {

    /**
     * Pinned so Java serialization of stored or passed instances survives edits to the class.
     */
    private final static long serialVersionUID = -7180401030385259396L;
    @SerializedName("bike_id")
    private String bikeId;
    /**
     * Two duration keys, journey_time and ride_time, arrive side by side; both are kept
     * unconverted and nothing here relates one to the other.
     */
    @SerializedName("journey_time")
    private String journeyTime;
    @SerializedName("ride_time")
    private String ride_time;
    @SerializedName("journey_distance")
    private String journeyDistance;
    @SerializedName("journey_calories")
    private String journeyCalories;
    @SerializedName("journey_av_speed")
    private String journeyAvSpeed;
    /**
     * Timestamps stay as the received text; no format is enforced here.
     */
    @SerializedName("start_timestamp")
    private String startTimestamp;
    @SerializedName("end_timestamp")
    private String endTimestamp;
    @SerializedName("user_ride_rating")
    private String userRideRating;
    /**
     * Total fee and paid fee come as separate strings, so any outstanding amount has to be
     * computed by the caller after parsing both.
     */
    @SerializedName("journey_fee_total")
    private String journeyFeeTotal;
    @SerializedName("journey_fee_paid")
    private String journeyFeePaid;
    @SerializedName("bike_name")
    private String bikeName;

    /**
     * Accessor names follow the underscored field, so this pair is getRide_time and setRide_time
     * rather than camel case.
     */
    public String getRide_time() {
        return ride_time;
    }

    public void setRide_time(String ride_time) {
        this.ride_time = ride_time;
    }
    public String getBikeId() {
        return bikeId;
    }

    public void setBikeId(String bikeId) {
        this.bikeId = bikeId;
    }

    public String getJourneyTime() {
        return journeyTime;
    }

    public void setJourneyTime(String journeyTime) {
        this.journeyTime = journeyTime;
    }

    public String getJourneyDistance() {
        return journeyDistance;
    }

    public void setJourneyDistance(String journeyDistance) {
        this.journeyDistance = journeyDistance;
    }

    public String getJourneyCalories() {
        return journeyCalories;
    }

    public void setJourneyCalories(String journeyCalories) {
        this.journeyCalories = journeyCalories;
    }

    public String getJourneyAvSpeed() {
        return journeyAvSpeed;
    }

    public void setJourneyAvSpeed(String journeyAvSpeed) {
        this.journeyAvSpeed = journeyAvSpeed;
    }

    public String getStartTimestamp() {
        return startTimestamp;
    }

    public void setStartTimestamp(String startTimestamp) {
        this.startTimestamp = startTimestamp;
    }

    public String getEndTimestamp() {
        return endTimestamp;
    }

    public void setEndTimestamp(String endTimestamp) {
        this.endTimestamp = endTimestamp;
    }

    public String getUserRideRating() {
        return userRideRating;
    }

    public void setUserRideRating(String userRideRating) {
        this.userRideRating = userRideRating;
    }

    public String getJourneyFeeTotal() {
        return journeyFeeTotal;
    }

    public void setJourneyFeeTotal(String journeyFeeTotal) {
        this.journeyFeeTotal = journeyFeeTotal;
    }

    public String getJourneyFeePaid() {
        return journeyFeePaid;
    }

    public void setJourneyFeePaid(String journeyFeePaid) {
        this.journeyFeePaid = journeyFeePaid;
    }

    public String getBikeName() {
        return bikeName;
    }

    public void setBikeName(String bikeName) {
        this.bikeName = bikeName;
    }
}
