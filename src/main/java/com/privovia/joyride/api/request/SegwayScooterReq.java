/*
 * Gson body for a scooter lock or unlock call: it identifies the journey and vehicle, carries the
 * command, the position and time, and a parking image URL.
 */
package com.privovia.joyride.api.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Body for segwayScooterLockUnlock.
 */
public class SegwayScooterReq {

    @SerializedName("journeyId")
    @Expose
    private String journeyId;
    @SerializedName("imei")
    @Expose
    private String imei;
    @SerializedName("bikeQrCode")
    @Expose
    private String bikeQrCode;
    /**
     * lock_command is a free string; this class does not restrict which commands are sent.
     */
    @SerializedName("lock_command")
    @Expose
    private String lock_command;
    @SerializedName("latitude")
    @Expose
    private String latitude;
    @SerializedName("longitude")
    @Expose
    private String longitude;
    @SerializedName("time")
    @Expose
    private String time;
    /**
     * Fields left unset stay null, so a caller can leave out what its command does not need.
     */
    @SerializedName("parking_image_url")
    @Expose
    private String parking_image_url;

    public void setJourneyId(String journeyId) {
        this.journeyId = journeyId;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public void setBikeQrCode(String bikeQrCode) {
        this.bikeQrCode = bikeQrCode;
    }

    public void setLock_command(String lock_command) {
        this.lock_command = lock_command;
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

    public void setParking_image_url(String parking_image_url) {
        this.parking_image_url = parking_image_url;
    }
}
