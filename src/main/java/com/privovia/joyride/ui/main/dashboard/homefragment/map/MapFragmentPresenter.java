package com.privovia.joyride.ui.main.dashboard.homefragment.map;

import com.google.android.gms.maps.GoogleMap;
import com.privovia.joyride.api.response.ParkingLocation;
import com.privovia.joyride.api.response.geoLocation.PolygonDatum;

import java.util.List;

/**
 * What the map screen asks of its presenter (MapFragmentPresenterImpl).
 */
public interface MapFragmentPresenter {
    void getMapData(GoogleMap googleMap, boolean isFromReserve);

    void setParkingMarker(GoogleMap googleMap, List<ParkingLocation> parkingLocation);

    void removeOldMarker();

    void addCircleToMap(GoogleMap googleMap, int raduisFromAPI);

    /**
     * Blocks until the Directions API answers, so it must be called off the main thread.
     */
    void addDirection(com.google.maps.model.LatLng fromLocation, com.google.maps.model.LatLng toLocation);

    void removeAddedPolyLine();

    void reserveBike(String imei);

    void unReserveBike(String imei);

    void removeGeofencePolygonAndCircle();

    /**
     * The flags are boxed Booleans, so callers can pass null. How null is treated depends on the
     * implementing presenter.
     */
    void addGeofencePolygon(GoogleMap googleMap, List<PolygonDatum> polygoncoords, Boolean isAllowed);

    /**
     * The flag means the same in both polygon methods: which styling or rule applies is decided by
     * the implementation.
     */
    void addServiceBoundries(GoogleMap googleMap, List<PolygonDatum> polygoncoords, Boolean isServiceBoundry);

    void addGeofenceCircle(GoogleMap googleMap, double lat, double lng, double rad, Boolean isAllowed);
}
