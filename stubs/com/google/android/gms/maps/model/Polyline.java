// A plain stand-in for Google Play services' maps Polyline: a line on the map, kept in its map's
// list until removed.
package com.google.android.gms.maps.model;

import java.util.ArrayList;
import java.util.List;

public final class Polyline {
    private final List<Polyline> map;
    private final List<LatLng> points;
    private final int color;
    private final float width;
    private final List<PatternItem> pattern;

    /** Made by GoogleMap.addPolyline, which passes the list of the map's polylines. */
    public Polyline(PolylineOptions options, List<Polyline> map) {
        this.map = map;
        this.points = new ArrayList<>(options.points);
        this.color = options.color;
        this.width = options.width;
        this.pattern = options.pattern;
    }

    public List<LatLng> getPoints() {
        return new ArrayList<>(points);
    }

    public int getColor() {
        return color;
    }

    public float getWidth() {
        return width;
    }

    /** Null for a solid line. */
    public List<PatternItem> getPattern() {
        return pattern;
    }

    /** Takes the line off its map; removing it again does nothing. */
    public void remove() {
        map.remove(this);
    }
}
