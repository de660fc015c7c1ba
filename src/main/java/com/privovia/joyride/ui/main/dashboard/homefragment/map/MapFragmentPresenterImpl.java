/*
 * Drives the map screen: it asks the backend for map data around the camera centre, draws parking
 * and bike markers, a search-radius circle, geofence and service-boundary shapes and a walking
 * route to a chosen bike, and sends bike reservation and cancellation requests. Backend replies
 * arrive through ResponseListener callbacks, which push results into MapFragmentView or show the
 * server message as a toast when the code is not 200. The GoogleMap reference is stored by
 * getMapData or setParkingMarker and later used by createMarker and addDirection, so one of those
 * must run first. Markers, route lines, polygons and circles are kept in fields and lists so the
 * remove methods can take them off the map again.
 */
package com.privovia.joyride.ui.main.dashboard.homefragment.map;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.Circle;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.Dot;
import com.google.android.gms.maps.model.Gap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PatternItem;
import com.google.android.gms.maps.model.Polygon;
import com.google.android.gms.maps.model.PolygonOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;
import com.google.maps.DirectionsApi;
import com.google.maps.GeoApiContext;
import com.google.maps.android.PolyUtil;
import com.google.maps.errors.ApiException;
import com.google.maps.model.DirectionsResult;
import com.google.maps.model.TravelMode;
import com.privovia.joyride.R;
import com.privovia.joyride.api.ResponseListener;
import com.privovia.joyride.api.Service;
import com.privovia.joyride.api.request.MapDataReq;
import com.privovia.joyride.api.request.ReserveBikeReq;
import com.privovia.joyride.api.request.UnReserveBikeReq;
import com.privovia.joyride.api.response.BikeData;
import com.privovia.joyride.api.response.MapData;
import com.privovia.joyride.api.response.ParkingLocation;
import com.privovia.joyride.api.response.UnreserveBikeRes;
import com.privovia.joyride.api.response.geoLocation.PolygonDatum;
import com.privovia.joyride.api.response.reservebike.ReserveBikeRes;
import com.privovia.joyride.utils.HelperUtil;
import com.privovia.joyride.utils.ToastUtil;
import com.privovia.joyride.utils.sharedpreferences.Session;

import io.reactivex.disposables.CompositeDisposable;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.joda.time.DateTime;

public class MapFragmentPresenterImpl implements MapFragmentPresenter {
    /**
     * Gap length, in pixels, between the dots of the dotted connector lines drawn at both ends of
     * a route.
     */
    private static float PATTERN_GAP_LENGTH_PX = 20;
    private static final PatternItem DOT = new Dot();
    private static final PatternItem GAP = new Gap(PATTERN_GAP_LENGTH_PX);

    // Create a stroke pattern of a gap followed by a dot.
    private static final List<PatternItem> PATTERN_POLYLINE_DOTTED = Arrays.asList(GAP, DOT);

    /**
     * Tags set on each marker so it can be told apart as a parking spot or a bike; bike markers
     * also carry the IMEI in their snippet.
     */
    public static final String PARKING_LOCATION = "0";
    public static final String BIKE_LOCATION = "1";

    private Service service;
    private Session session;
    private Context context;

    private MapFragmentView mapFragmentView;

    /**
     * Scratch options object, rebuilt for each of the three route lines in addPolyline.
     */
    private PolylineOptions polylineOptions;
    /**
     * The solid route line plus the dotted connectors at its start and end; kept so
     * removeAddedPolyLine can take them off the map.
     */
    private Polyline polyline, polylineSource, polylineDestination;
    /**
     * Single search-radius circle, created on the first useful call of addCircleToMap and then
     * moved and resized in place; it is not in circles, so neither remove method touches it.
     */
    private Circle circle;
    /**
     * Collects the Disposable returned by each service call made here.
     */
    private CompositeDisposable compositeDisposable;
    private GoogleMap googleMap;
    /**
     * Every marker created by createMarker, parking and bike alike, so removeOldMarker clears both
     * kinds together.
     */
    List<Marker> markerList = new ArrayList<>();
    /**
     * Geofence and service-boundary polygons share this list and are removed together.
     */
    private List<Polygon> polygonList = new ArrayList<Polygon>();
    private List<Circle> circles = new ArrayList<Circle>();
    /**
     * Static, so every presenter instance shares the one context that getGeoContext builds on
     * first use.
     */
    private static GeoApiContext geoApiContext;
    public MapFragmentPresenterImpl(Context context, Service service, Session session, MapFragmentView mapFragmentView) {
        this.service = service;
        this.session = session;
        this.context = context;
        this.mapFragmentView = mapFragmentView;
        this.compositeDisposable = new CompositeDisposable();
    }

    /**
     * Stores the map, then sends the camera target's latitude and longitude and the current zoom
     * level, in the radians field, to the backend. On code 200 the view gets parking locations,
     * geolocations and service boundaries, the radius circle is centred on the camera target, and,
     * unless isFromReserve is true, one bike marker is added per BikeData. Any other code hides
     * loading and toasts the server message; the 200 path does not hide loading here.
     */
    @Override
    public void getMapData(GoogleMap googleMap, boolean isFromReserve) {
        this.googleMap = googleMap;
        float currentZoomLevel = googleMap.getCameraPosition().zoom;
        MapDataReq req = new MapDataReq();
        req.setLatitude(String.valueOf(googleMap.getCameraPosition().target.latitude));
        req.setLongitude(String.valueOf(googleMap.getCameraPosition().target.longitude));
        req.setRadians(String.valueOf(currentZoomLevel));
        compositeDisposable.add(service.getMapData(req, new ResponseListener<MapData>() {
            @Override
            public void onSuccess(int code, String message, MapData response) {
                if (code == 200) {
                    mapFragmentView.onParkingMarker(response.getParkingLocation());
                    mapFragmentView.onGeoLocation(response.getGeoLocation());
                    mapFragmentView.onServiceBoundry(response.getServiceBoundry());
                    addCircleToMap(googleMap, response.getRadius());
                    mapFragmentView.radius(response.getRadius());
                    //if Unlock functionality, Marker of bikes is not shown.
                    if (isFromReserve) return;
                    //adding bike marker at map
                    for (BikeData bikeData : response.getBikeData()) {
                        // The battery text is appended straight after the bike name with no
                        // separator: a status of 80 gives the name, then the battery string, then
                        // " - 80%". A null status adds nothing.
                        String batteryStatus = "";
                        if (bikeData.getBattery_status() != null) {
                            batteryStatus = context.getString(R.string.battery) + " - " + bikeData.getBattery_status() + "%";
                        }
                        // The IMEI goes into the snippet and the BIKE_LOCATION tag marks the
                        // marker as a bike.
                        createMarker(bikeData.getLatitude(), bikeData.getLongitude(),
                                bikeData.getBikeName() + batteryStatus, R.drawable.icon_map_bike_pin, bikeData.getImei(), BIKE_LOCATION);
                    }
                } else {
                    mapFragmentView.hideLoading();
                    ToastUtil.message(context, message);
                }
            }
        }));
    }

    /**
     * Adds one marker per parking location after removeOldMarker has cleared the whole markerList,
     * so bike markers already on the map disappear as well. Parking markers get an empty snippet.
     * A null list or a failure inside createMarker is caught, keeping whatever markers were added
     * before it.
     */
    @Override
    public void setParkingMarker(GoogleMap googleMap, List<ParkingLocation> parkingLocation) {
        try {
            this.googleMap = googleMap;
        //removing old parking marker, added in marker List
        removeOldMarker();
        for (ParkingLocation location : parkingLocation) {
            createMarker(location.getLatitude(), location.getLongitude(), location.getLabel(),
                    R.drawable.icon_map_parking_pin, "", PARKING_LOCATION);
        }
        } catch (Exception e) {
            // errors while adding markers are ignored
        }
    }

    /**
     * Draws on the googleMap field, so getMapData or setParkingMarker must have set it. The anchor
     * of (0.5, 0.5) puts the icon's centre on the coordinate. The marker is recorded in markerList
     * so removeOldMarker can remove it later.
     */
    protected Marker createMarker(String latitude, String longitude, String title, int iconResID, String bikeImei, String tag) {
        Marker marker = googleMap.addMarker(new MarkerOptions()
                .position(new LatLng(HelperUtil.counterdouble(latitude),
                        HelperUtil.counterdouble(longitude)))
                .anchor(0.5f, 0.5f)
                .title(title)
                .snippet(bikeImei)
                .icon(BitmapDescriptorFactory.fromResource(iconResID)));
        marker.setTag(tag);
        markerList.add(marker);
        return marker;
    }

    /**
     * Removes every tracked marker from the map and empties the list, so an immediate second call
     * does nothing.
     */
    @Override
    public void removeOldMarker() {
        for (Marker marker : markerList) {
            marker.remove();
        }
        markerList.clear();
    }

    /**
     * A radius of zero or less returns at once and leaves any existing circle unchanged. The
     * circle is centred on the camera target and drawn at 1.5 times the API radius, so 200 becomes
     * 300 metres. After the first call the same Circle is moved and resized instead of adding
     * another one.
     */
    @Override
    public void addCircleToMap(GoogleMap googleMap, int raduisFromAPI) {
        if(raduisFromAPI <= 0){
            return;
        }
        LatLng latLng = new LatLng(googleMap.getCameraPosition().target.latitude, googleMap.getCameraPosition().target.longitude);
        if (circle == null) {
            CircleOptions circleOptions = new CircleOptions();
            circleOptions.center(latLng);
            circleOptions.radius(raduisFromAPI*1.5);
            circleOptions.strokeColor(Color.WHITE);
            circleOptions.strokeWidth(3f);
            circleOptions.strokeWidth(3f);
            circle = googleMap.addCircle(circleOptions);
        } else {
            circle.setRadius(raduisFromAPI*1.5);
            circle.setCenter(latLng);
        }
    }

    private GeoApiContext getGeoContext() {
        // One context serves every request: each keeps its own threads and HTTP client, and this
        // version of the library cannot shut one down.
        if (geoApiContext != null) return geoApiContext;
        // Allows one query per second and gives connect, read and write one second each before
        // they fail.
        geoApiContext = new GeoApiContext();
        return geoApiContext.setQueryRateLimit(1)
                .setApiKey("YOUR_GOOGLE_API_KEY")
                .setConnectTimeout(1, TimeUnit.SECONDS)
                .setReadTimeout(1, TimeUnit.SECONDS)
                .setWriteTimeout(1, TimeUnit.SECONDS);
    }

    /**
     * Blocks the calling thread in await() until the Directions API answers, with the departure
     * time set to now. API errors, interruption and I/O failures are printed and turned into null,
     * so callers must check the result for null.
     */
    private DirectionsResult getDirectionsDetails(com.google.maps.model.LatLng origin, com.google.maps.model.LatLng destination, TravelMode mode) {
        DateTime now = new DateTime();
        try {
            return DirectionsApi.newRequest(getGeoContext())
                    .mode(mode)
                    .origin(origin)
                    .destination(destination)
                    .departureTime(now)
                    .await();
        } catch (ApiException e) {
            e.printStackTrace();
            return null;
        } catch (InterruptedException e) {
            e.printStackTrace();
            return null;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Requests a walking route from the stored map's caller points and draws it. When the request
     * fails nothing is drawn and no message is shown; a reply with no routes is instead reported
     * by addPolyline with a toast.
     */
    @Override
    public void addDirection(com.google.maps.model.LatLng fromLocation, com.google.maps.model.LatLng toLocation) {
        DirectionsResult results = getDirectionsDetails(fromLocation, toLocation, TravelMode.WALKING);
        if (results != null) {
            addPolyline(results, googleMap, fromLocation, toLocation);
        }
    }

    /**
     * Clears the previous route lines and all geofence polygons and circles first, even when the
     * reply holds no route.
     */
    private void addPolyline(DirectionsResult results, GoogleMap mMap, com.google.maps.model.LatLng fromLocation, com.google.maps.model.LatLng toLocation) {
        removeAddedPolyLine();
        if (results!= null && results.routes!= null && results.routes.length > 0) {
            // Only the first route is used; its overview polyline is decoded from the
            // encoded-polyline format into map points.
            List<com.google.android.gms.maps.model.LatLng> decodedPath = PolyUtil.decode(results.routes[0].overviewPolyline.getEncodedPath());
            // polylineOptions is rebuilt for each of the three lines, and each line is added to
            // the map before the next one replaces the options.
            this.polylineOptions = new PolylineOptions().addAll(decodedPath);
            this.polylineOptions.color(ContextCompat.getColor(context, R.color.colorPrimary));
            this.polylineOptions.width(5);
            this.polyline = mMap.addPolyline(this.polylineOptions);

            //to set Source and Destination on Map
            this.polylineOptions = new PolylineOptions().
                    add(new com.google.android.gms.maps.model.LatLng(fromLocation.lat, fromLocation.lng))
                    .add(new com.google.android.gms.maps.model.LatLng(decodedPath.get(0).latitude, decodedPath.get(0).longitude));
            this.polylineOptions.color(ContextCompat.getColor(context, R.color.colorPrimary));
            this.polylineOptions.pattern(PATTERN_POLYLINE_DOTTED);
            this.polylineSource = mMap.addPolyline(this.polylineOptions);
            this.polylineOptions = new PolylineOptions()
                    .add(new com.google.android.gms.maps.model.LatLng(decodedPath.get(decodedPath.size() - 1).latitude,
                            decodedPath.get(decodedPath.size() - 1).longitude))
                    .add(new com.google.android.gms.maps.model.LatLng(toLocation.lat, toLocation.lng));
            this.polylineOptions.color(ContextCompat.getColor(context, R.color.colorPrimary));
            this.polylineOptions.pattern(PATTERN_POLYLINE_DOTTED);
            this.polylineDestination = mMap.addPolyline(this.polylineOptions);
            //to show details of Bike at Bottom
            mapFragmentView.showBikeDistanceAndTime(results.routes[0].legs[0].distance.humanReadable,
                    results.routes[0].legs[0].duration.humanReadable);
        } else {
            // Reached when the reply has no routes; nothing new is drawn, but the earlier route
            // and geofences have already been removed.
            ToastUtil.message(context, context.getString(R.string.no_route_available_for_selected_bike));
        }
    }

    /**
     * Besides the three route lines this also removes every geofence and service-boundary polygon
     * and every geofence circle. The route fields still point at the removed lines afterwards.
     * Markers and the radius circle stay on the map.
     */
    @Override
    public void removeAddedPolyLine() {
        if(polyline != null){
            polyline.remove();
        }
        if(polylineDestination != null){
            polylineDestination.remove();
        }
        if(polylineSource != null){
            polylineSource.remove();
        }
        if(polygonList != null){
            for (Polygon p : polygonList) {
                p.remove();
            }
            polygonList.clear();
        }
        if(circles != null){
            for (Circle c: circles) {
                c.remove();
            }
            circles.clear();
        }
    }

    /**
     * Loading is hidden and the server message toasted whatever the code; only a 200 passes the
     * response on to the view.
     */
    @Override
    public void reserveBike(String imei) {
        ReserveBikeReq req = new ReserveBikeReq();
        req.setImei(imei);
        compositeDisposable.add(service.getPerformReserveBike(req, new ResponseListener<ReserveBikeRes>() {
            @Override
            public void onSuccess(int code, String message, ReserveBikeRes response) {
                mapFragmentView.hideLoading();
                if (code == 200) {
                    mapFragmentView.onReserveBike(response);
                }
                ToastUtil.message(context, message);
            }
        }));
    }

    /**
     * On 200 only the message goes to the view, which is left to hide loading itself; any other
     * code hides loading here and toasts the message.
     */
    @Override
    public void unReserveBike(String imei) {
        UnReserveBikeReq req = new UnReserveBikeReq();
        req.setImei(imei);
        compositeDisposable.add(service.getPerformCancelBikeReservation(req, new ResponseListener<UnreserveBikeRes>() {
            @Override
            public void onSuccess(int code, String message, UnreserveBikeRes response) {
                    if (code == 200) {
                        mapFragmentView.onUnReserveBike(message);
                    } else {
                        mapFragmentView.hideLoading();
                        ToastUtil.message(context, message);
                    }
            }
        }));
    }

    /**
     * Removes only the geofence and service-boundary shapes, leaving route lines, markers and the
     * radius circle in place.
     */
    @Override
    public void removeGeofencePolygonAndCircle() {
        if( this.polygonList!= null ) {
            for (Polygon p : this.polygonList) {
                p.remove();
            }
            this.polygonList.clear();
        }
        if( this.circles!= null ) {
            for (Circle c: this.circles) {
                c.remove();
            }
            this.circles.clear();
        }
    }

    /**
     * Vertices are joined in list order, and a null list draws nothing. isAllowed picks the
     * allowed or not-allowed fill and border colours and, because it is unboxed, must not be null.
     * The polygon goes into polygonList so either remove method can clear it.
     */
    @Override
    public void addGeofencePolygon(GoogleMap googleMap, List<PolygonDatum> polygoncoords, Boolean isAllowed) {
        if( polygoncoords == null ) return;
        PolygonOptions rectOptions = new PolygonOptions();
        for ( PolygonDatum polygon : polygoncoords ) {
            rectOptions.add( new LatLng(polygon.getLat(), polygon.getLng()) );
        }
        Polygon p = googleMap.addPolygon(rectOptions);
        if (isAllowed) {
            p.setFillColor(ContextCompat.getColor(context, R.color.colorGeoFenceFillAreaTrue));
            p.setStrokeColor(ContextCompat.getColor(context, R.color.colorGeoFenceBorderTrue));
        } else {
            p.setFillColor(ContextCompat.getColor(context, R.color.colorGeoFenceFillAreaFalse));
            p.setStrokeColor(ContextCompat.getColor(context, R.color.colorGeoFenceBorderFalse));
        }
        p.setStrokeWidth(3f);
        polygonList.add(p);
    }

    /**
     * Draws the boundary as an outline only: no fill colour is set and the stroke uses the primary
     * colour. It shares polygonList with the geofences, so removing geofences removes boundaries
     * too.
     */
    @Override
    public void addServiceBoundries(GoogleMap googleMap, List<PolygonDatum> polygoncoords, Boolean isServiceBoundry) {
        if( polygoncoords == null ) return;
        PolygonOptions rectOptions = new PolygonOptions();
        for ( PolygonDatum polygon : polygoncoords ) {
            rectOptions.add( new LatLng(polygon.getLat(), polygon.getLng()) );
        }
        Polygon p = googleMap.addPolygon(rectOptions);
        if (isServiceBoundry) {
            p.setStrokeColor(ContextCompat.getColor(context, R.color.colorPrimary));
        } else {
            p.setStrokeColor(ContextCompat.getColor(context, R.color.colorPrimary));
        }
        p.setStrokeWidth(3f);
        polygonList.add(p);
    }

    /**
     * The radius is in metres around (lat, lng). This local circle is separate from the
     * radius-circle field and goes into circles, so it is removed along with the geofence
     * polygons.
     */
    @Override
    public void addGeofenceCircle(GoogleMap googleMap, double lat, double lng, double rad, Boolean isAllowed) {
        Circle circle = googleMap.addCircle(new CircleOptions()
                .center(new LatLng(lat, lng))
                .radius(rad)
                .strokeWidth(3f));
        if (isAllowed) {
            circle.setFillColor(ContextCompat.getColor(context, R.color.colorGeoFenceFillAreaTrue));
            circle.setStrokeColor(ContextCompat.getColor(context, R.color.colorGeoFenceBorderTrue));
        } else {
            circle.setFillColor(ContextCompat.getColor(context, R.color.colorGeoFenceFillAreaFalse));
            circle.setStrokeColor(ContextCompat.getColor(context, R.color.colorGeoFenceBorderFalse));
        }
        circles.add(circle);
    }
}
