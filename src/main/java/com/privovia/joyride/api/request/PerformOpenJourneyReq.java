/*
 * Gson body that starts a journey from a scanned bike code, with position, time and two multi-lock
 * fields, all as strings.
 */
package com.privovia.joyride.api.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Body for performOpenJourney.
 */
public class PerformOpenJourneyReq {

    @SerializedName("bikeQrCode")
    @Expose
    private String bikeQrCode;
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
     * session_key and is_multiLock keep their JSON spelling in Java, so their setters carry
     * underscores.
     */
    @SerializedName("session_key")
    @Expose
    private String session_key;
    /**
     * is_multiLock is a string, not a boolean, so the caller chooses the text that stands for true
     * or false.
     */
    @SerializedName("is_multiLock")
    @Expose
    private String is_multiLock;

    public void setBikeQrCode(String bikeQrCode) {
        this.bikeQrCode = bikeQrCode;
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

    public void setSession_key(String session_key) {
        this.session_key = session_key;
    }

    public void setIs_multiLock(String is_multiLock) {
        this.is_multiLock = is_multiLock;
    }
}
