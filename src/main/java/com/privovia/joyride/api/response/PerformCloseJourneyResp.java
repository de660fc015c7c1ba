/*
 * Carries the summary returned when a journey is closed: trip time, speed, distance, calories,
 * carbon, timestamps and billing figures, all held as strings exactly as received. Gson fills the
 * annotated fields from snake_case JSON keys. The five ride and pause cost fields at the end carry
 * no annotation, so under Gson's default naming they are matched by their Java field names.
 * getJourneyCalories is the only accessor that changes a value on the way out; every other getter
 * returns its field unchanged. The class is Serializable, so an instance can be passed between
 * Android components.
 */
package com.privovia.joyride.api.response;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class PerformCloseJourneyResp implements Serializable {

    /**
     * Fixed serialization id; changing it makes previously serialized instances fail to
     * deserialize with InvalidClassException.
     */
    private static final long serialVersionUID = -134655635488037003L;

    /**
     * Every value here is a String, so callers must parse numbers themselves and can receive null
     * for any key absent from the JSON.
     */
    @SerializedName("journey_time")
    private String journeyTime;

    @SerializedName("journey_av_speed")
    private String journeyAvSpeed;

    @SerializedName("journey_distance")
    private String journeyDistance;

    @SerializedName("journey_calories")
    private String journeyCalories;

    @SerializedName("journey_carbon")
    private String journeyCarbon;

    @SerializedName("start_timestamp")
    private String startTimestamp;

    @SerializedName("end_timestamp")
    private String endTimestamp;

    @SerializedName("minutes_km_used")
    private String minutesKmUsed;

    /**
     * Raw amount text as received; no parsing, rounding or currency handling happens in this
     * class.
     */
    @SerializedName("amount")
    private String amount;

    @SerializedName("tax_inclusive")
    private String taxInclusive;

    @SerializedName("tax_rate_percent")
    private String taxRatePercent;


    @SerializedName("bill_time")
    private String billTime;


    @SerializedName("item_name")
    private String itemName;

    private String rideCost;
    private String rideTime;
    private String pauseRideTime;
    private String pauseRideAmount;
    private String totalAmount;

    public String getJourneyTime() {
        return journeyTime;
    }

    public void setJourneyTime(String journeyTime) {
        this.journeyTime = journeyTime;
    }

    public String getJourneyAvSpeed() {
        return journeyAvSpeed;
    }

    public void setJourneyAvSpeed(String journeyAvSpeed) {
        this.journeyAvSpeed = journeyAvSpeed;
    }

    public String getJourneyDistance() {
        return journeyDistance;
    }

    public void setJourneyDistance(String journeyDistance) {
        this.journeyDistance = journeyDistance;
    }

    public String getJourneyCalories() {
        // Substitutes "0" for null, empty or whitespace-only values so display code never gets a
        // blank. A non-blank value is returned untrimmed, so " 12 " comes back as " 12 ", not
        // "12".
        return (journeyCalories != null && journeyCalories.trim().length() > 0) ? journeyCalories : "0";
    }

    public void setJourneyCalories(String journeyCalories) {
        this.journeyCalories = journeyCalories;
    }

    public String getJourneyCarbon() {
        return journeyCarbon;
    }

    public void setJourneyCarbon(String journeyCarbon) {
        this.journeyCarbon = journeyCarbon;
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

    public String getMinutesKmUsed() {
        return minutesKmUsed;
    }

    public void setMinutesKmUsed(String minutesKmUsed) {
        this.minutesKmUsed = minutesKmUsed;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getTaxInclusive() {
        return taxInclusive;
    }

    public void setTaxInclusive(String taxInclusive) {
        this.taxInclusive = taxInclusive;
    }

    public String getTaxRatePercent() {
        return taxRatePercent;
    }

    public void setTaxRatePercent(String taxRatePercent) {
        this.taxRatePercent = taxRatePercent;
    }

    public String getBillTime() {
        return billTime;
    }

    public void setBillTime(String billTime) {
        this.billTime = billTime;
    }

    public String getItemName() {
        return itemName;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    public String getRideCost() {
        return rideCost;
    }

    public void setRideCost(String rideCost) {
        this.rideCost = rideCost;
    }

    public String getRideTime() {
        return rideTime;
    }

    public void setRideTime(String rideTime) {
        this.rideTime = rideTime;
    }

    public String getPauseRideTime() {
        return pauseRideTime;
    }

    public void setPauseRideTime(String pauseRideTime) {
        this.pauseRideTime = pauseRideTime;
    }

    public String getPauseRideAmount() {
        return pauseRideAmount;
    }

    public void setPauseRideAmount(String pauseRideAmount) {
        this.pauseRideAmount = pauseRideAmount;
    }

    public String getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(String totalAmount) {
        this.totalAmount = totalAmount;
    }
}
