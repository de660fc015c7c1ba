package com.privovia.joyride.api.response.geoLocation;

import java.io.Serializable;

/**
 * "circle_data" of a GeoLocation in the data of getMapData. Serializable like GeoLocation, which
 * holds it.
 */
public class CircleData implements Serializable {

    private static final long serialVersionUID = 1L;
}
