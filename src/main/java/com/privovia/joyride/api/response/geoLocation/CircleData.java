package com.privovia.joyride.api.response.geoLocation;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * "circle_data" of a GeoLocation in the data of getMapData: a circular zone. Serializable like
 * GeoLocation, which holds it.
 */
public class CircleData implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Boxed Doubles: a missing key gives null, and unboxing that null throws NullPointerException.
     */
    @SerializedName("lat")
    @Expose
    private Double lat;
    @SerializedName("lng")
    @Expose
    private Double lng;
    /** In metres. */
    @SerializedName("radius")
    @Expose
    private Double radius;

    public Double getLat() {
        return lat;
    }

    public Double getLng() {
        return lng;
    }

    public Double getRadius() {
        return radius;
    }
}
