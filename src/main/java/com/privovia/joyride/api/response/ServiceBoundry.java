/*
 * Describes a map marker by its type text, whether it marks the service boundary, and the list of
 * PolygonDatum points that outline it, with accessors and a toString for logs. No mapping
 * annotations are used, so a name-based JSON mapper has to find keys that match these underscore
 * field names exactly.
 */
package com.privovia.joyride.api.response;

import com.privovia.joyride.api.response.geoLocation.PolygonDatum;

import java.util.List;

public class ServiceBoundry {
    private String marker_type;

    /**
     * Primitive, so it reads false until it is set.
     */
    private boolean is_serviceBoundry;

    private List<PolygonDatum> polygon_data;

    public String getMarker_type() {
        return marker_type;
    }

    public void setMarker_type(String marker_type) {
        this.marker_type = marker_type;
    }

    public boolean getIs_serviceBoundry() {
        return is_serviceBoundry;
    }

    public void setIs_serviceBoundry(boolean is_serviceBoundry) {
        this.is_serviceBoundry = is_serviceBoundry;
    }

    public List<PolygonDatum> getPolygon_data() {
        return polygon_data;
    }

    public void setPolygon_data(List<PolygonDatum> polygon_data) {
        this.polygon_data = polygon_data;
    }

    @Override
    public String toString() {
        return "ClassPojo [marker_type = " + marker_type + ", is_serviceBoundry = " + is_serviceBoundry + ", polygon_data = " + polygon_data + "]";
    }
}
