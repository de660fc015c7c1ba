/*
 * Holds one geo-location entry as Gson reads it from JSON: a marker type, a restriction flag, and
 * circle or polygon shape data. Each field is bound to the snake_case key named in its annotation.
 * Being Serializable, the whole object can pass through Java serialization, which also writes its
 * circleData and polygon entries.
 */
package com.privovia.joyride.api.response.geoLocation;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class GeoLocation implements Serializable
{

    @SerializedName("marker_type")
    @Expose
    private String markerType;
    @SerializedName("is_restricted")
    @Expose
    private Boolean isRestricted;
    @SerializedName("circle_data")
    @Expose
    private CircleData circleData;
    @SerializedName("polygon_data")
    @Expose
    private List<PolygonDatum> polygonData = null;
    /**
     * Keep this value fixed, or previously serialized instances can no longer be read back.
     */
    private final static long serialVersionUID = -5995676024231126292L;

    public String getMarkerType() {
        return markerType;
    }

    public void setMarkerType(String markerType) {
        this.markerType = markerType;
    }

    public Boolean getIsRestricted() {
        return isRestricted;
    }

    public void setIsRestricted(Boolean isRestricted) {
        this.isRestricted = isRestricted;
    }

    public CircleData getCircleData() {
        return circleData;
    }

    public void setCircleData(CircleData circleData) {
        this.circleData = circleData;
    }

    public List<PolygonDatum> getPolygonData() {
        return polygonData;
    }

    public void setPolygonData(List<PolygonDatum> polygonData) {
        this.polygonData = polygonData;
    }

}
