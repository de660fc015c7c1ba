package com.privovia.joyride.api.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One element of "parkingLocation" in the data of getMapData. Serializable like MapData, which
 * holds it.
 */
public class ParkingLocation implements Serializable {

    /**
     * Fixed so a serialized instance stays readable across builds while the fields are unchanged.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Coordinates are strings here, unlike the Doubles of CircleData; parse them before use.
     */
    @SerializedName("latitude")
    @Expose
    private String latitude;
    @SerializedName("longitude")
    @Expose
    private String longitude;
    @SerializedName("label")
    @Expose
    private String label;

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public String getLabel() {
        return label;
    }
}
