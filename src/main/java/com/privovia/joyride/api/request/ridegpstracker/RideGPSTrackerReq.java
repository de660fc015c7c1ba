/*
 * Holds one GPS tracking upload for a ride: a session key, a time string, a list of Locations
 * points, a journey id and a device IMEI. Each field is bound to its JSON key by @SerializedName
 * and is read or set through plain accessors.
 */
package com.privovia.joyride.api.request.ridegpstracker;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class RideGPSTrackerReq {

    @Expose
    @SerializedName("session_key")
    private String sessionKey;
    @SerializedName("time")
    private String time;
    @SerializedName("locations")
    private ArrayList<Locations> locations;

    @SerializedName("journeyId")
    private String journeyId;

    @SerializedName("imei")
    private String imei;

    public String getSessionKey() {
        return sessionKey;
    }

    public void setSessionKey(String sessionKey) {
        this.sessionKey = sessionKey;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public ArrayList<Locations> getLocations() {
        return locations;
    }

    public void setLocations(ArrayList<Locations> locations) {
        this.locations = locations;
    }

    public String getJourneyId() {
        return journeyId;
    }

    public void setJourneyId(String journeyId) {
        this.journeyId = journeyId;
    }

    public String getImei() {
        return imei;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }
}
