package com.privovia.joyride.api.response.geoLocation;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One corner in "polygon_data" of a GeoLocation or ServiceBoundry in the data of getMapData.
 */
public class PolygonDatum implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Boxed Doubles: a missing key gives null, and unboxing it throws NullPointerException.
     * Corners come in list order.
     */
    @SerializedName("lat")
    @Expose
    private Double lat;
    @SerializedName("lng")
    @Expose
    private Double lng;

    public Double getLat() {
        return lat;
    }

    public Double getLng() {
        return lng;
    }
}
