/*
 * Decodes a string in the well-known encoded polyline format into an ordered list of LatLng
 * points. Each point is stored as a latitude delta followed by a longitude delta from the previous
 * point.
 */
package com.privovia.joyride.utils;

import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public class MapUtil {
    /**
     * decode the polyline
     *
     * @param encodedString  encoded points
     * @return list of geo points
     */
    public static List<LatLng> decodePoly(String encodedString) {
        List<LatLng> lengthPoly = new ArrayList<>();
        int index = 0,len= encodedString.length();
        int lat = 0,lng = 0;
        while (index < len) {
            int b, shift = 0, result = 0;
            do {
                // Each character minus 63 gives five data bits, read least significant first. A
                // value of 32 or more means another chunk follows. A string that ends in the
                // middle of a value makes charAt throw.
                b = encodedString.charAt(index++) - 63;
                result |= (b & 31) << shift;
                shift += 5;
            } while (b >= 32);
            // The low bit holds the sign. For example, result 3 gives ~1 = -2, while result 2
            // gives 1.
            int dlat = (result & 1) != 0 ? ~(result >> 1) : (result >> 1);
            lat += dlat;
            shift = 0;
            result = 0;
            do {
                b = encodedString.charAt(index++) - 63;
                result |= (b & 31) << shift;
                shift += 5;
            } while (b >= 32);
            int dlng = (result & 1) != 0 ? ~(result >> 1) : (result >> 1);
            lng += dlng;
            // The running integer sums are scaled by 1e-5, which gives five decimal places of
            // degrees.
            LatLng latlng = new LatLng(lat / 100000d, lng / 100000d);
            lengthPoly.add(latlng);
        }
        return lengthPoly;
    }

}
