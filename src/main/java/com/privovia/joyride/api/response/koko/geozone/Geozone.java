/*
 * Describes one geozone as Gson maps it from JSON: a colour, a fleet, a zone type, a display name
 * and a polyline string holding its shape. Each field is bound to the JSON key in its annotation.
 */
package com.privovia.joyride.api.response.koko.geozone;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Geozone
{
    @SerializedName("colour")
    @Expose
    private String colour;
    @SerializedName("fleet_id")
    @Expose
    private Integer fleet_id;
    @SerializedName("polyline")
    @Expose
    private String polyline;
    @SerializedName("type")
    @Expose
    private Integer type;
    @SerializedName("name")
    @Expose
    private String name;

    public String getColour() {
        return colour;
    }

    public void setColour(String colour) {
        this.colour = colour;
    }

    public Integer getFleet_id() {
        return fleet_id;
    }

    public void setFleet_id(Integer fleet_id) {
        this.fleet_id = fleet_id;
    }

    public String getPolyline() {
        return polyline;
    }

    public void setPolyline(String polyline) {
        this.polyline = polyline;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
