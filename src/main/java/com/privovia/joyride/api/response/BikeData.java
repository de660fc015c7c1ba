/*
 * Describes one bike as the server sends it: battery status, position, display name and IMEI, all
 * kept as strings under their JSON keys and exposed through plain accessors. Implementing
 * Serializable lets an instance be put into a Bundle or Intent.
 */
package com.privovia.joyride.api.response;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class BikeData implements Serializable {

    /**
     * Kept fixed so a serialized BikeData stays readable after the class changes; alter it only to
     * break compatibility on purpose.
     */
    private final static long serialVersionUID = 2725059760523050036L;
    @SerializedName("battery_status")
    private String battery_status;
    /**
     * Coordinates arrive as text and must be parsed before any numeric use.
     */
    @SerializedName("latitude")
    private String latitude;
    @SerializedName("longitude")
    private String longitude;
    @SerializedName("bike_name")
    private String bikeName;
    @SerializedName("imei")
    private String imei;

    public String getBattery_status() {
        return battery_status;
    }

    public void setBattery_status(String battery_status) {
        this.battery_status = battery_status;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getBikeName() {
        return bikeName;
    }

    public void setBikeName(String bikeName) {
        this.bikeName = bikeName;
    }

    public String getImei() {
        return imei;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }
}
