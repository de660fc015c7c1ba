/*
 * Bundles what a map screen needs in one response: bike positions, parking locations, geo
 * locations, service boundaries and a radius. Every list defaults to null, and only getGeoLocation
 * shields callers from that.
 */
package com.privovia.joyride.api.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.privovia.joyride.api.response.geoLocation.GeoLocation;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MapData implements Serializable {

    private final static long serialVersionUID = -1742920704016113516L;
    @SerializedName("bikeData")
    @Expose
    private List<BikeData> bikeData = null;
    @SerializedName("parkingLocation")
    @Expose
    private List<ParkingLocation> parkingLocation = null;
    @SerializedName("geoLocation")
    @Expose
    private List<GeoLocation> geoLocation = null;
    @SerializedName("serviceBoundry")
    @Expose
    private List<ServiceBoundry> serviceBoundry = null;

    public List<ServiceBoundry> getServiceBoundry() {
        return serviceBoundry;
    }

    public void setServiceBoundry(List<ServiceBoundry> serviceBoundry) {
        this.serviceBoundry = serviceBoundry;
    }

    /**
     * The radius field is declared further down; Gson binds by field, so its position in the class
     * does not matter.
     */
    public Integer getRadius() {
        return radius;
    }

    public void setRadius(Integer radius) {
        this.radius = radius;
    }

    @SerializedName("radius")
    @Expose
    private Integer radius;

    public List<BikeData> getBikeData() {
        return bikeData;
    }

    public void setBikeData(List<BikeData> bikeData) {
        this.bikeData = bikeData;
    }

    public List<ParkingLocation> getParkingLocation() {
        return parkingLocation;
    }

    public void setParkingLocation(List<ParkingLocation> parkingLocation) {
        this.parkingLocation = parkingLocation;
    }

    /**
     * A null list becomes a fresh empty ArrayList, so callers can iterate without a check. That
     * list is not stored, so adding to it leaves this object unchanged and each later call returns
     * another new list.
     */
    public List<GeoLocation> getGeoLocation() {
        if (geoLocation == null) return new ArrayList<>();
        return geoLocation;
    }

    public void setGeoLocation(List<GeoLocation> geoLocation) {
        this.geoLocation = geoLocation;
    }

}
