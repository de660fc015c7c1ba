/*
 * Gson body with the map centre and a zoom value, all strings filled through setters.
 */
package com.privovia.joyride.api.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Body for getMapData: the map centre and the zoom level (sent as "radians").
 */
public class MapDataReq {

    @SerializedName("latitude")
    @Expose
    private String latitude;
    @SerializedName("longitude")
    @Expose
    private String longitude;
    /**
     * Only the key is fixed here; the number placed in it is whatever string the caller formats.
     */
    @SerializedName("radians")
    @Expose
    private String radians;

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public void setRadians(String radians) {
        this.radians = radians;
    }
}
