/*
 * Holds one entry of a closed ride: vehicle name, start and end timestamps, that entry's speed,
 * distance, calories and amount, a separate set of journey totals, and integer tax and billing
 * values. Gson maps the snake_case JSON keys onto camelCase fields through @SerializedName, and
 * @Expose keeps every field under expose-only parsing. Getters return exactly what parsing stored,
 * and the class is Serializable with a fixed id.
 */
package com.privovia.joyride.api.response.closeridedetails;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class RideDetail implements Serializable
{
    @SerializedName("vehicleName")
    @Expose
    private String vehicleName;

    /**
     * Boxed Integer, so an absent key gives null. A JSON number above 2147483647 makes Gson throw
     * JsonSyntaxException for the whole response instead of wrapping around.
     */
    @SerializedName("start_timestamp")
    @Expose
    private Integer startTimestamp;

    @SerializedName("end_timestamp")
    @Expose
    private Integer endTimestamp;

    /**
     * Speed, distance, calories and amount are kept as sent, so they must be parsed before being
     * summed or compared.
     */
    @SerializedName("avg_speed")
    @Expose
    private String avgSpeed;

    @SerializedName("distance")
    @Expose
    private String distance;

    @SerializedName("calories")
    @Expose
    private String calories;

    @SerializedName("amount")
    @Expose
    private String amount;

    /**
     * The journey_ keys are separate from the per-entry keys above, and a response may fill both
     * sets independently.
     */
    @SerializedName("journey_time")
    @Expose
    private String journeyTime;

    @SerializedName("journey_av_speed")
    @Expose
    private String journeyAvSpeed;

    @SerializedName("journey_distance")
    @Expose
    private String journeyDistance;

    @SerializedName("journey_calories")
    @Expose
    private String journeyCalories;

    /**
     * Integer, unlike the journey strings above, so a fractional value such as 1.5 fails to parse.
     * This holds for every Integer field here.
     */
    @SerializedName("journey_carbon")
    @Expose
    private Integer journeyCarbon;

    @SerializedName("minutes_km_used")
    @Expose
    private Integer minutesKmUsed;

    /**
     * Typed Integer rather than Boolean, so a JSON true or false in this key makes parsing fail.
     */
    @SerializedName("tax_inclusive")
    @Expose
    private Integer taxInclusive;

    /**
     * A whole number: 20 parses, but 7.5 throws JsonSyntaxException because Gson's int reader
     * rejects fractions.
     */
    @SerializedName("tax_rate_percent")
    @Expose
    private Integer taxRatePercent;

    @SerializedName("bill_time")
    @Expose
    private Integer billTime;

    /**
     * Typed Integer, so Gson accepts only a number or a quoted number such as "42" here. Any other
     * text throws JsonSyntaxException.
     */
    @SerializedName("item_name")
    @Expose
    private Integer itemName;

    private final static long serialVersionUID = -4445792204191189715L;
    public String getVehicleName() {
        return vehicleName;
    }

    public void setVehicleName(String vehicleName) {
        this.vehicleName = vehicleName;
    }

    public Integer getStartTimestamp() {
        return startTimestamp;
    }

    public void setStartTimestamp(Integer startTimestamp) {
        this.startTimestamp = startTimestamp;
    }

    public Integer getEndTimestamp() {
        return endTimestamp;
    }

    public void setEndTimestamp(Integer endTimestamp) {
        this.endTimestamp = endTimestamp;
    }

    public String getAvgSpeed() {
        return avgSpeed;
    }

    public void setAvgSpeed(String avgSpeed) {
        this.avgSpeed = avgSpeed;
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public String getCalories() {
        return calories;
    }

    public void setCalories(String calories) {
        this.calories = calories;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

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
        return journeyCalories;
    }

    public void setJourneyCalories(String journeyCalories) {
        this.journeyCalories = journeyCalories;
    }

    public Integer getJourneyCarbon() {
        return journeyCarbon;
    }

    public void setJourneyCarbon(Integer journeyCarbon) {
        this.journeyCarbon = journeyCarbon;
    }

    public Integer getMinutesKmUsed() {
        return minutesKmUsed;
    }

    public void setMinutesKmUsed(Integer minutesKmUsed) {
        this.minutesKmUsed = minutesKmUsed;
    }

    public Integer getTaxInclusive() {
        return taxInclusive;
    }

    public void setTaxInclusive(Integer taxInclusive) {
        this.taxInclusive = taxInclusive;
    }

    public Integer getTaxRatePercent() {
        return taxRatePercent;
    }

    public void setTaxRatePercent(Integer taxRatePercent) {
        this.taxRatePercent = taxRatePercent;
    }

    public Integer getBillTime() {
        return billTime;
    }

    public void setBillTime(Integer billTime) {
        this.billTime = billTime;
    }

    public Integer getItemName() {
        return itemName;
    }

    public void setItemName(Integer itemName) {
        this.itemName = itemName;
    }

}
