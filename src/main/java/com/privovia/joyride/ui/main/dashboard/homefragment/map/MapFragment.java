package com.privovia.joyride.ui.main.dashboard.homefragment.map;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.privovia.joyride.App;
import com.privovia.joyride.R;
import com.privovia.joyride.api.Service;
import com.privovia.joyride.api.response.ParkingLocation;
import com.privovia.joyride.api.response.ReservationData;
import com.privovia.joyride.api.response.ServiceBoundry;
import com.privovia.joyride.api.response.geoLocation.CircleData;
import com.privovia.joyride.api.response.geoLocation.GeoLocation;
import com.privovia.joyride.api.response.reservebike.ReserveBikeRes;
import com.privovia.joyride.controller.CheckMyReservations;
import com.privovia.joyride.controller.NewLocationProvider;
import com.privovia.joyride.customview.CustomTextView;
import com.privovia.joyride.locationmanager.LocationManager;
import com.privovia.joyride.ui.base.BaseFragment;
import com.privovia.joyride.ui.main.qrcodescan.QrCodeActivity;
import com.privovia.joyride.utils.ToastUtil;
import com.privovia.joyride.utils.sharedpreferences.Session;

import java.util.List;

import javax.inject.Inject;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.RuntimePermissions;

/**
 * The map of bikes, parking spots and zones around the device's location. A tapped bike shows its
 * name, battery, walking distance and time and can be reserved; the unlock card opens the scanner.
 * Made with isFromReserve true (the parking-area map during a ride) it shows no bikes and no unlock
 * card.
 */
@RuntimePermissions
public class MapFragment extends BaseFragment implements MapFragmentView, OnMapReadyCallback {

    private static final String IS_FROM_RESERVE = "is_from_reserve";

    /**
     * Zoom level of the camera at the device's location; getMapData sends it as the radius.
     */
    private static final float LOCATION_ZOOM = 15f;

    @Inject
    Service service;
    @Inject
    Session session;

    @BindView(R.id.tvKMS)
    CustomTextView tvKMS;
    @BindView(R.id.tvMINS)
    CustomTextView tvMINS;
    @BindView(R.id.llDisMinView)
    LinearLayout llDisMinView;
    @BindView(R.id.tvMarkerTitle)
    CustomTextView tvMarkerTitle;
    @BindView(R.id.cardViewMarkerTitle)
    CardView cardViewMarkerTitle;
    @BindView(R.id.tvReserve)
    CustomTextView tvReserve;
    @BindView(R.id.tvCancel)
    CustomTextView tvCancel;
    @BindView(R.id.cardViewReserve)
    CardView cardViewReserve;
    @BindView(R.id.cvKMS)
    CardView cvKMS;
    @BindView(R.id.cvMINS)
    CardView cvMINS;
    @BindView(R.id.cardViewRefresh)
    CardView cardViewRefresh;
    @BindView(R.id.cardViewUnlock)
    CardView cardViewUnlock;
    @BindView(R.id.cardViewLocation)
    CardView cardViewLocation;
    @BindView(R.id.llSearchView)
    LinearLayout llSearchView;

    MapFragmentPresenter presenter;
    GoogleMap googleMap;
    NewLocationProvider locationProvider;
    Location currentLocation;
    boolean isFromReserve;

    /**
     * IMEI of the bike whose marker is selected (null when none is), and of the bike the user has
     * reserved (null when none is).
     */
    String selectedImei;
    String reservedImei;

    public static MapFragment newInstance(boolean isFromReserve) {
        MapFragment fragment = new MapFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean(IS_FROM_RESERVE, isFromReserve);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int setFragmentLayout() {
        return R.layout.fragment_map;
    }

    @Override
    protected void initControl() {
        App.getApp().getComponent().inject(this);
        // Missing arguments mean the dashboard map.
        isFromReserve = getArguments() != null && getArguments().getBoolean(IS_FROM_RESERVE);
        presenter = new MapFragmentPresenterImpl(getContext(), service, session, this);
        locationProvider = new NewLocationProvider(getContext());
    }

    @Override
    protected void viewCreatedView(View view) {
        if (isFromReserve) {
            cardViewUnlock.setVisibility(View.GONE);
        }
        // A new map fragment each time the view is made. googleMap stays null until onMapReady, so
        // the refresh and location buttons check it.
        SupportMapFragment supportMapFragment = new SupportMapFragment();
        getChildFragmentManager().beginTransaction().replace(R.id.frameLayoutMap, supportMapFragment).commit();
        supportMapFragment.getMapAsync(this);
    }

    @Override
    protected void setListener() {

    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        this.googleMap = googleMap;
        googleMap.setOnMarkerClickListener(new GoogleMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                onMarkerSelected(marker);
                // True stops the map's own handling of the tap, so no info window and no camera
                // move.
                return true;
            }
        });
        googleMap.setOnMapClickListener(new GoogleMap.OnMapClickListener() {
            @Override
            public void onMapClick(LatLng point) {
                clearSelection();
            }
        });
        // Location is asked for only once the map exists, because moveToCurrentLocation moves its
        // camera.
        MapFragmentPermissionsDispatcher.checkGPSWithPermissionCheck(this);
    }

    @NeedsPermission({Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION})
    public void checkGPS() {
        LocationManager.checkgpsstatus(getActivity(), new LocationManager.setGPSResult() {
            @Override
            public void success() {
                moveToCurrentLocation();
            }

            @Override
            public void failure() {

            }
        });
    }

    @OnPermissionDenied({Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION})
    public void checkGPSOnPermissionDenied() {
        // Not asked again at once: with "don't ask again" the answer would come back denied in an
        // endless loop. The location button asks again.
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        MapFragmentPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 is the GPS settings screen opened by LocationManager.checkgpsstatus.
        if (requestCode == 1) {
            // If the user declines, the check and its prompt run again.
            if (resultCode == Activity.RESULT_OK) {
                moveToCurrentLocation();
            } else {
                MapFragmentPermissionsDispatcher.checkGPSWithPermissionCheck(this);
            }
        }
    }

    /**
     * Waits for one location fix, centres the map there and loads the map data around it.
     */
    private void moveToCurrentLocation() {
        locationProvider.requestLocation(new NewLocationProvider.onUpdateLocationListener() {
            @Override
            public void onLocation(Location location) {
                // Only one fix is wanted, so updates stop at the first.
                locationProvider.removeLocation();
                // The fix can come after the user has left the map.
                if (getView() == null) return;
                currentLocation = location;
                googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(
                        new LatLng(location.getLatitude(), location.getLongitude()), LOCATION_ZOOM));
                loadMapData();
            }
        });
    }

    /**
     * Map data around the camera target; on the dashboard map also the user's reservation, so the
     * reserve card can offer to cancel it.
     */
    private void loadMapData() {
        showLoading();
        presenter.getMapData(googleMap, isFromReserve);
        if (!isFromReserve) {
            new CheckMyReservations(getContext(), session, service).check(new CheckMyReservations.CheckMyReservationsListener() {
                @Override
                public void success(ReservationData reservationData) {
                    reservedImei = reservationData.getImei();
                    updateReserveCard();
                }

                @Override
                public void fail() {
                    // A failed check counts as no reservation.
                    reservedImei = null;
                    updateReserveCard();
                }
            });
        }
    }

    private void onMarkerSelected(Marker marker) {
        // The last bike's route figures are hidden until the new ones arrive.
        hideBikeDistanceAndTime();
        tvMarkerTitle.setText(marker.getTitle());
        cardViewMarkerTitle.setVisibility(View.VISIBLE);
        // Only bike markers carry the IMEI, in the snippet. Any other marker leaves no bike
        // selected.
        if (MapFragmentPresenterImpl.BIKE_LOCATION.equals(marker.getTag())) {
            selectedImei = marker.getSnippet();
            // No route is drawn before the first location fix.
            if (currentLocation != null) {
                addDirection(marker.getPosition());
            }
        } else {
            selectedImei = null;
        }
        updateReserveCard();
    }

    /**
     * The walking route from the device to the bike. addDirection waits for the Directions API,
     * so it runs on a thread of its own.
     */
    private void addDirection(LatLng bikePosition) {
        // Converts between the map's LatLng and the Directions client's own LatLng type.
        final com.google.maps.model.LatLng fromLocation = new com.google.maps.model.LatLng(currentLocation.getLatitude(), currentLocation.getLongitude());
        final com.google.maps.model.LatLng toLocation = new com.google.maps.model.LatLng(bikePosition.latitude, bikePosition.longitude);
        // Each tap starts its own thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                presenter.addDirection(fromLocation, toLocation);
            }
        }).start();
    }

    private void clearSelection() {
        selectedImei = null;
        // Answers can arrive after the user has left the map and its views are unbound.
        if (cardViewMarkerTitle == null) return;
        cardViewMarkerTitle.setVisibility(View.GONE);
        hideBikeDistanceAndTime();
        updateReserveCard();
    }

    /**
     * Reserve card for a selected bike: "reserve", or "cancel" when it is the user's reserved bike.
     */
    private void updateReserveCard() {
        if (cardViewReserve == null) return;
        if (selectedImei == null) {
            cardViewReserve.setVisibility(View.GONE);
            return;
        }
        // With no reservation, reservedImei is null and this is false.
        boolean isReserved = selectedImei.equals(reservedImei);
        tvReserve.setVisibility(isReserved ? View.GONE : View.VISIBLE);
        tvCancel.setVisibility(isReserved ? View.VISIBLE : View.GONE);
        cardViewReserve.setVisibility(View.VISIBLE);
    }

    @OnClick(R.id.cardViewReserve)
    public void oncardViewReserve() {
        showLoading();
        // The card is visible only with a selected bike, so selectedImei is set here.
        if (selectedImei.equals(reservedImei)) {
            presenter.unReserveBike(selectedImei);
        } else {
            presenter.reserveBike(selectedImei);
        }
    }

    @OnClick({R.id.cardViewRefresh, R.id.cardViewUnlock, R.id.cardViewLocation})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.cardViewRefresh:
                if (googleMap != null) {
                    loadMapData();
                }
                break;
            case R.id.cardViewUnlock:
                // The camera permission is asked first. The dispatcher then calls clickUnlock.
                MapFragmentPermissionsDispatcher.clickUnlockWithPermissionCheck(this);
                break;
            case R.id.cardViewLocation:
                if (googleMap != null) {
                    clickMoveLocation();
                }
                break;
        }
    }

    @Override
    public void onParkingMarker(List<ParkingLocation> parkingLocation) {
        // Every marker is drawn anew, so a selected one is gone.
        clearSelection();
        presenter.setParkingMarker(googleMap, parkingLocation);
    }

    @Override
    public void onGeoLocation(List<GeoLocation> geoLocations) {
        // Old zones are removed first, so a reload does not draw them twice.
        presenter.removeGeofencePolygonAndCircle();
        for (GeoLocation geoLocation : geoLocations) {
            // Restricted zones take the "false" colours.
            boolean isAllowed = !Boolean.TRUE.equals(geoLocation.getIsRestricted());
            presenter.addGeofencePolygon(googleMap, geoLocation.getPolygonData(), isAllowed);
            CircleData circle = geoLocation.getCircleData();
            if (circle != null) {
                presenter.addGeofenceCircle(googleMap, circle.getLat(), circle.getLng(), circle.getRadius(), isAllowed);
            }
        }
    }

    @Override
    public void onServiceBoundry(List<ServiceBoundry> serviceBoundries) {
        // A null list leaves the boundaries already drawn.
        if (serviceBoundries == null) return;
        for (ServiceBoundry serviceBoundry : serviceBoundries) {
            presenter.addServiceBoundries(googleMap, serviceBoundry.getPolygon_data(), serviceBoundry.getIs_serviceBoundry());
        }
    }

    /**
     * Called on the thread that ran addDirection, so the views are set on the main thread.
     */
    @Override
    public void showBikeDistanceAndTime(final String distance, final String duration) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (llDisMinView == null) return;
                tvKMS.setText(distance);
                tvMINS.setText(duration);
                llDisMinView.setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    public void hideBikeDistanceAndTime() {
        // No null check here. The callers run on the main thread while the views are bound.
        llDisMinView.setVisibility(View.GONE);
    }

    @Override
    public void clickMoveLocation() {
        MapFragmentPermissionsDispatcher.checkGPSWithPermissionCheck(this);
    }

    @NeedsPermission(Manifest.permission.CAMERA)
    @Override
    public void clickUnlock() {
        startActivity(new Intent(getContext(), QrCodeActivity.class));
    }

    @Override
    public void onReserveBike(ReserveBikeRes response) {
        // The selected bike becomes the reserved one, so the card turns to "cancel".
        reservedImei = selectedImei;
        updateReserveCard();
    }

    @Override
    public void onUnReserveBike(String message) {
        hideLoading();
        reservedImei = null;
        updateReserveCard();
        ToastUtil.message(getContext(), message);
    }

    @Override
    public void showLoading() {
        showProgress();
    }

    @Override
    public void hideLoading() {
        dismissProgress();
    }

    /**
     * The presenter draws the search circle itself; this call marks the end of a successful map
     * data load.
     */
    @Override
    public void radius(int radius) {
        hideLoading();
    }

    @Override
    public void onDestroyView() {
        // Stops a pending fix. onLocation also checks getView for a fix already on its way.
        locationProvider.removeLocation();
        super.onDestroyView();
    }
}
