package com.privovia.joyride.api.request.ridegpstracker;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One tracked point in the "locations" list of the rideGpsTracker body; kept in the session as JSON
 * until sent.
 */
public class Locations {

    /**
     * Has only setters: instances are built and then only serialized. The values are strings, sent
     * as the caller formats them.
     */
    @SerializedName("latitude")
    @Expose
    private String latitude;
    @SerializedName("longitude")
    @Expose
    private String longitude;
    @SerializedName("time")
    @Expose
    private String time;

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
