/*
 * Callback contract between the map presenter and the screen that shows it: the presenter reports
 * parking spots, geolocation areas, service boundaries, search radius, route distance and time,
 * reservation results and loading through it. The presenter never calls hideBikeDistanceAndTime,
 * clickMoveLocation, clickUnlock or showLoading.
 */
package com.privovia.joyride.ui.main.dashboard.homefragment.map;

import com.privovia.joyride.api.response.ParkingLocation;
import com.privovia.joyride.api.response.ServiceBoundry;
import com.privovia.joyride.api.response.geoLocation.GeoLocation;
import com.privovia.joyride.api.response.reservebike.ReserveBikeRes;

import java.util.List;

public interface MapFragmentView {
    void onParkingMarker(List<ParkingLocation> parkingLocation);
    void onGeoLocation(List<GeoLocation> geoLocations);
    void onServiceBoundry(List<ServiceBoundry> serviceBoundries);
    void showBikeDistanceAndTime(String distance, String duration);
    void hideBikeDistanceAndTime();
    void clickMoveLocation();
    void clickUnlock();
    void onReserveBike(ReserveBikeRes response);
    void onUnReserveBike(String message);
    void showLoading();
    void hideLoading();

    void radius(int radius);
}
