/*
 * One Gson body shared by several journey calls: a caller sets only the fields its endpoint reads,
 * and the others stay null.
 */
package com.privovia.joyride.api.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Body for performCloseJourney, getJourneyDetail, performVehiclePark and pauseServiceAreaParking.
 */
public class JourneyDetailReq {

    @SerializedName("journeyId")
    @Expose
    private String journeyId;
    @SerializedName("imei")
    @Expose
    private String imei;
    /**
     * Coordinates, like every field here, are strings, so the caller decides their formatting and
     * precision.
     */
    @SerializedName("latitude")
    @Expose
    private String latitude;
    @SerializedName("longitude")
    @Expose
    private String longitude;
    /**
     * Time is a string as well; this class neither checks nor formats it.
     */
    @SerializedName("time")
    @Expose
    private String time;
    @SerializedName("status")
    @Expose
    private String status;
    /**
     * battery_status and parking_image_url keep the JSON key as the Java name, so their setters
     * carry underscores too.
     */
    @SerializedName("battery_status")
    @Expose
    private String battery_status;
    @SerializedName("parking_image_url")
    @Expose
    private String parking_image_url;

    public void setJourneyId(String journeyId) {
        this.journeyId = journeyId;
    }

    public void setImei(String imei) {
        this.imei = imei;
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

    public void setStatus(String status) {
        this.status = status;
    }

    public void setBattery_status(String battery_status) {
        this.battery_status = battery_status;
    }

    public void setParking_image_url(String parking_image_url) {
        this.parking_image_url = parking_image_url;
    }
}
