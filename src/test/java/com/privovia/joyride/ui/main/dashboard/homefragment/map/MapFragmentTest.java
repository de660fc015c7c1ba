/*
 * Tests the dashboard's map fragment end to end: bike and parking-spot markers, restricted and
 * service zones, the search circle, refresh and my-location, the GPS-off and denied-permission
 * paths, the marker card, reservations and unlock. Each test reaches the map through the splash as
 * the app does, feeds fixes to the shadow LocationManager with deviceAt and waits on marker counts
 * with Rider.await. radiusAnswered asks getMapData directly, so the expected search circle comes
 * from the same kind of answer the map used. openMap sets dashboard, which the started-activity
 * and permission helpers read, so it must run before them.
 */
package com.privovia.joyride.ui.main.dashboard.homefragment.map;

import static java.util.concurrent.TimeUnit.SECONDS;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.Circle;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.Polygon;
import com.privovia.joyride.R;
import com.privovia.joyride.Rider;
import com.privovia.joyride.api.request.MapDataReq;
import com.privovia.joyride.api.response.MapData;
import com.privovia.joyride.ui.dialog.AlertDailog;
import com.privovia.joyride.ui.main.dashboard.DashboardActivity;
import com.privovia.joyride.ui.main.dashboard.homefragment.stats.StatsFragment;
import com.privovia.joyride.ui.main.qrcodescan.QrCodeActivity;
import com.privovia.joyride.ui.main.splash.SplashActivity;
import com.privovia.joyride.utils.sharedpreferences.Session;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

/** The map on the dashboard, as the splash opens it after sign-in: bikes, zones, a bike's card, reservations, unlock. */
@RunWith(RobolectricTestRunner.class)
public class MapFragmentTest {
    /**
     * Both location permissions, in the order later compared with assertArrayEquals against the
     * fragment's request.
     */
    private static final String[] LOCATION = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
    /** The seed bikes available near the seed location (JR1003 is in maintenance). */
    private static final int BIKES = 12;
    /**
     * Spots appear beside the bikes, so a loaded map holds BIKES + PARKING_SPOTS = 14 markers.
     */
    private static final int PARKING_SPOTS = 2;

    private Application app;
    private Session session;
    private LocationManager locationManager;
    /**
     * Set by openMap; startedForResult and the permission checks read it, so they need openMap
     * first.
     */
    private DashboardActivity dashboard;

    @Before
    public void signedIn() {
        app = Rider.standIns();
        session = Rider.signedIn(app);
        session.setFirstTimeLaunch(false);
        // Its shadow is where fixes are simulated and GPS is switched on or off.
        locationManager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
    }

    /** The dashboard the splash routes to, with its map ready. */
    private MapFragment openMap() {
        Robolectric.buildActivity(SplashActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idleFor(3, SECONDS);
        Intent next = Rider.await(() -> shadowOf(app).getNextStartedActivity());
        dashboard = Robolectric.buildActivity(DashboardActivity.class, next).setup().get();
        // Idles so the home fragment, its child map fragment and the map callback that sets
        // googleMap have all run.
        Rider.idle();
        Fragment home = dashboard.getSupportFragmentManager().findFragmentById(R.id.frameLayout);
        // The map is a child of the home fragment, found in its child manager under the same
        // frameLayout id as the outer frame.
        MapFragment map = (MapFragment) home.getChildFragmentManager().findFragmentById(R.id.frameLayout);
        // Fails early if no GoogleMap was delivered, since every later helper reads googleMap.
        assertTrue(map.googleMap != null);
        return map;
    }

    private void deviceAt(double latitude, double longitude) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        location.setTime(System.currentTimeMillis());
        // simulateLocation hands the fix to listeners registered on the shadow manager and records
        // it as the last known location.
        shadowOf(locationManager).simulateLocation(location);
    }

    private static List<Marker> tagged(GoogleMap map, String tag) {
        List<Marker> list = new ArrayList<>();
        for (Marker marker : map.getMarkers()) {
            // Calls equals on tag rather than on marker.getTag(), so markers without a tag are
            // skipped instead of throwing.
            if (tag.equals(marker.getTag())) list.add(marker);
        }
        return list;
    }

    private static Marker named(GoogleMap map, String bike) {
        for (Marker marker : tagged(map, MapFragmentPresenterImpl.BIKE_LOCATION)) {
            // Matches by prefix because a bike title runs the name and battery together, as in
            // Joyride JR1001Battery - 86%; the first match is returned.
            if (marker.getTitle().startsWith(bike)) return marker;
        }
        throw new AssertionError(bike + " is not on the map");
    }

    /** The map near the seed bikes, loaded. */
    private MapFragment mapNearTheBikes() {
        shadowOf(app).grantPermissions(LOCATION);
        MapFragment map = openMap();
        // The seed location; the marker-count wait below is what shows its map data has loaded.
        deviceAt(31.954, 35.910);
        Rider.await(() -> map.googleMap.getMarkers().size() == BIKES + PARKING_SPOTS);
        return map;
    }

    /** The radius getMapData answers for this camera, asked through the app's Service. */
    private int radiusAnswered(double latitude, double longitude, float zoom) {
        MapDataReq req = new MapDataReq();
        req.setLatitude(String.valueOf(latitude));
        req.setLongitude(String.valueOf(longitude));
        // The zoom level goes into setRadians as a string; only the answer's radius is used.
        req.setRadians(String.valueOf(zoom));
        AtomicReference<MapData> answer = new AtomicReference<>();
        Rider.service(app, session).getMapData(req, (code, message, data) -> answer.set(data));
        // Rider.await returns the answer once the callback has stored it.
        return Rider.await(answer::get).getRadius();
    }

    private static void assertAt(double latitude, double longitude, LatLng point) {
        // A 1e-9 degree tolerance, so only floating-point noise is allowed.
        assertEquals(latitude, point.latitude, 1e-9);
        assertEquals(longitude, point.longitude, 1e-9);
    }

    /** The screen last started for a result with this action (the activity's own start is also listed). */
    private ShadowActivity.IntentForResult startedForResult(String action) {
        // Drains the started-for-result queue up to the first matching action, consuming earlier
        // entries; calling it again for the same action needs a new start.
        for (ShadowActivity.IntentForResult started; (started = shadowOf(dashboard).getNextStartedActivityForResult()) != null; ) {
            if (action.equals(started.intent.getAction())) return started;
        }
        throw new AssertionError("nothing started for " + action);
    }

    private void click(View view) {
        view.performClick();
        // Idles after each click so the work the click posts runs before the next check.
        Rider.idle();
    }

    /** Waits for the alert showing message and closes it. */
    private void awaitMessage(String message) {
        Rider.await(() -> {
            Dialog dialog = ShadowDialog.getLatestDialog();
            // Needs a showing AlertDailog with exactly this message, so an older or different
            // dialog does not end the wait.
            return dialog instanceof AlertDailog && dialog.isShowing()
                    && message.equals(((TextView) dialog.findViewById(R.id.tvMessage)).getText().toString());
        });
        // Dismissing it keeps it from satisfying a later wait for the same text.
        ShadowDialog.getLatestDialog().dismiss();
    }

    @Test
    public void theMapShowsTheBikesSpotsAndZonesAroundTheDevice() {
        MapFragment map = mapNearTheBikes();
        GoogleMap googleMap = map.googleMap;
        assertAt(31.954, 35.910, googleMap.getCameraPosition().target);
        // The camera centres on the device at zoom 15.
        assertEquals(15f, googleMap.getCameraPosition().zoom, 0);

        List<Marker> bikes = tagged(googleMap, MapFragmentPresenterImpl.BIKE_LOCATION);
        assertEquals(BIKES, bikes.size());
        Marker jr1001 = named(googleMap, "Joyride JR1001");
        assertEquals("Joyride JR1001Battery - 86%", jr1001.getTitle());
        assertEquals("865000000001001", jr1001.getSnippet());
        // Bike markers use the bike pin drawable and spots the parking pin.
        assertEquals(R.drawable.icon_map_bike_pin, jr1001.getIcon().getResourceId());
        List<Marker> spots = tagged(googleMap, MapFragmentPresenterImpl.PARKING_LOCATION);
        assertEquals("Central Square parking", spots.get(0).getTitle());
        assertEquals(R.drawable.icon_map_parking_pin, spots.get(0).getIcon().getResourceId());

        // The restricted market zone in the "false" colours, the two service areas in the primary colour.
        List<Polygon> polygons = googleMap.getPolygons();
        assertEquals(3, polygons.size());
        // Polygons are checked by index, so the order the map data lists the zones in matters: the
        // restricted zone first.
        assertEquals(app.getColor(R.color.colorGeoFenceFillAreaFalse), polygons.get(0).getFillColor());
        assertEquals(app.getColor(R.color.colorGeoFenceBorderFalse), polygons.get(0).getStrokeColor());
        assertEquals(app.getColor(R.color.colorPrimary), polygons.get(1).getStrokeColor());
        assertEquals(app.getColor(R.color.colorPrimary), polygons.get(2).getStrokeColor());
        // The restricted garden circle in the "false" colours as well, then the search circle.
        Circle garden = googleMap.getCircles().get(0);
        assertAt(31.9480, 35.9000, garden.getCenter());
        assertEquals(120, garden.getRadius(), 0);
        assertEquals(app.getColor(R.color.colorGeoFenceFillAreaFalse), garden.getFillColor());
        assertEquals(app.getColor(R.color.colorGeoFenceBorderFalse), garden.getStrokeColor());
        Circle search = googleMap.getCircles().get(1);
        assertAt(31.954, 35.910, search.getCenter());
        assertEquals(Color.WHITE, search.getStrokeColor());
        // The search circle is added after the zone circles, with 1.5 times the radius answered
        // for the same centre and zoom; an answer of 1000 would give 1500.
        assertEquals(radiusAnswered(31.954, 35.910, 15f) * 1.5, search.getRadius(), 0);

        // Panned to the university area, refresh loads what is there: no vehicles, the same zones.
        googleMap.setCameraPosition(new CameraPosition(new LatLng(32.015, 35.875), 15f));
        click(map.cardViewRefresh);
        Rider.await(() -> googleMap.getMarkers().isEmpty());
        // The circle reference held from before now reports the new centre, so the search circle
        // is moved rather than replaced, and the zones are redrawn without duplicates.
        assertAt(32.015, 35.875, search.getCenter());
        assertEquals(3, googleMap.getPolygons().size());
        assertEquals(2, googleMap.getCircles().size());

        // My location goes back to the device and its bikes.
        click(map.cardViewLocation);
        deviceAt(31.954, 35.910);
        Rider.await(() -> googleMap.getMarkers().size() == BIKES + PARKING_SPOTS);
        assertAt(31.954, 35.910, googleMap.getCameraPosition().target);
    }

    @Test
    public void withGpsOffTheMapOpensTheLocationSettingsAndLoadsOnceItIsOn() {
        shadowOf(app).grantPermissions(LOCATION);
        // GPS is off before the map opens, so the settings screen is started instead of a location
        // request.
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        MapFragment map = openMap();
        ShadowActivity.IntentForResult settings = startedForResult(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        // The settings screen is started with request code 1.
        assertEquals(1, settings.requestCode);
        assertTrue(map.googleMap.getMarkers().isEmpty());

        // The user turns GPS on and comes back (the settings screen gives no result).
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // The settings screen returns RESULT_CANCELED with no data, so the fragment has to check
        // the provider itself once it is back.
        shadowOf(dashboard).receiveResult(settings.intent, Activity.RESULT_CANCELED, null);
        deviceAt(31.954, 35.910);
        Rider.await(() -> map.googleMap.getMarkers().size() == BIKES + PARKING_SPOTS);
    }

    @Test
    public void aDeniedLocationPermissionIsAskedForAgainFromTheLocationButton() {
        // No permission is granted here, so opening the map asks for location.
        MapFragment map = openMap();
        ShadowActivity.PermissionsRequest asked = shadowOf(dashboard).getLastRequestedPermission();
        // Robolectric records the permission prompt as a started intent; answering it with the
        // permission names and DENIED results delivers the denial to the activity.
        ShadowActivity.IntentForResult request = startedForResult(PackageManager.ACTION_REQUEST_PERMISSIONS);
        Intent denied = new Intent()
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", LOCATION)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS",
                        new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        shadowOf(dashboard).receiveResult(request.intent, Activity.RESULT_OK, denied);
        Rider.idle();

        // The prompt does not come back by itself, only when the rider taps the location button.
        assertSame(asked, shadowOf(dashboard).getLastRequestedPermission());
        dashboard.findViewById(R.id.cardViewLocation).performClick();
        Rider.idle();
        ShadowActivity.PermissionsRequest again = shadowOf(dashboard).getLastRequestedPermission();
        assertNotSame(asked, again);
        assertArrayEquals(LOCATION, again.requestedPermissions);
        // Consumes the new prompt from the queue and leaves it unanswered, so the fix below still
        // produces no markers.
        startedForResult(PackageManager.ACTION_REQUEST_PERMISSIONS);
        deviceAt(31.954, 35.910);
        Rider.idle();
        assertTrue(map.googleMap.getMarkers().isEmpty());
    }

    @Test
    public void aSelectedBikeShowsItsNumberAndBatteryOnTheCard() {
        MapFragment map = mapNearTheBikes();
        map.googleMap.performMarkerClick(named(map.googleMap, "Joyride JR1002"));
        Rider.idle();
        assertEquals(View.VISIBLE, map.cardViewMarkerTitle.getVisibility());
        // The card shows the marker's title as it stands, name and battery run together.
        assertEquals("Joyride JR1002Battery - 64%", map.tvMarkerTitle.getText().toString());
        assertEquals(View.VISIBLE, map.cardViewReserve.getVisibility());
        assertEquals(View.VISIBLE, map.tvReserve.getVisibility());
        // The Directions client refuses the placeholder API key before any request is made, so no
        // route, distance, time or message comes.
        Rider.await(() -> !directionsRunning());
        Rider.idle();
        // The distance and time view stays hidden and no route line is drawn.
        assertEquals(View.GONE, map.llDisMinView.getVisibility());
        assertTrue(map.googleMap.getPolylines().isEmpty());
        assertFalse(ShadowDialog.getLatestDialog() instanceof AlertDailog && ShadowDialog.getLatestDialog().isShowing());

        // A parking spot shows its name and cannot be reserved; a tap on the map clears the card.
        map.googleMap.performMarkerClick(tagged(map.googleMap, MapFragmentPresenterImpl.PARKING_LOCATION).get(0));
        assertEquals("Central Square parking", map.tvMarkerTitle.getText().toString());
        assertEquals(View.GONE, map.cardViewReserve.getVisibility());
        // A map tap away from any marker hides the card.
        map.googleMap.performMapClick(new LatLng(31.95, 35.90));
        assertEquals(View.GONE, map.cardViewMarkerTitle.getVisibility());
    }

    /**
     * Scans every live thread's stack for MapFragmentPresenterImpl.addDirection; the wait in the
     * test ends once no thread is inside that call.
     */
    private static boolean directionsRunning() {
        for (StackTraceElement[] stack : Thread.getAllStackTraces().values()) {
            for (StackTraceElement frame : stack) {
                if (frame.getClassName().equals(MapFragmentPresenterImpl.class.getName()) && frame.getMethodName().equals("addDirection")) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void aBikeIsReservedAndCancelledAndASecondReservationIsRefused() {
        MapFragment map = mapNearTheBikes();
        map.googleMap.performMarkerClick(named(map.googleMap, "Joyride JR1001"));
        click(map.cardViewReserve);
        // After a reservation the card offers cancel in place of reserve.
        awaitMessage("Vehicle reserved for 15 minutes");
        assertEquals(View.VISIBLE, map.tvCancel.getVisibility());
        assertEquals(View.GONE, map.tvReserve.getVisibility());

        map.googleMap.performMarkerClick(named(map.googleMap, "Joyride JR1002"));
        // Another bike's card offers reserve again, and the backend refuses it while the first
        // reservation stands.
        assertEquals(View.VISIBLE, map.tvReserve.getVisibility());
        click(map.cardViewReserve);
        awaitMessage("You already have a reservation. Cancel it first");
        assertEquals(View.VISIBLE, map.tvReserve.getVisibility());

        // Back on the dashboard later, the map learns of the reservation from the backend.
        MapFragment later = mapNearTheBikes();
        // Waits for reservedImei, which the new map fills from the backend's reservation check.
        Rider.await(() -> later.reservedImei);
        later.googleMap.performMarkerClick(named(later.googleMap, "Joyride JR1001"));
        assertEquals(View.VISIBLE, later.tvCancel.getVisibility());
        // The same reserve card now cancels, since tvCancel is the label shown.
        click(later.cardViewReserve);
        awaitMessage("Your reservation has been cancelled");
        assertEquals(View.VISIBLE, later.tvReserve.getVisibility());
        assertEquals(View.GONE, later.tvCancel.getVisibility());
    }

    @Test
    public void leavingTheMapWhileItLoadsLeavesTheDashboardRunning() {
        shadowOf(app).grantPermissions(LOCATION);
        MapFragment map = openMap();
        deviceAt(31.954, 35.910);
        // Switches to stats right after the fix, before the map's answers have come.
        click(dashboard.findViewById(R.id.bottomNavigation).findViewById(R.id.nav_stats));
        // The map's answers (map data, reservation check) still come, to a map whose views are gone.
        Rider.await(() -> map.googleMap.getMarkers().size() == BIKES + PARKING_SPOTS);
        // A further second lets any late callback reach the detached fragment; the check below
        // then confirms the stats screen still fills the frame.
        long settled = System.currentTimeMillis() + 1000;
        Rider.await(() -> System.currentTimeMillis() > settled);
        assertTrue(dashboard.getSupportFragmentManager().findFragmentById(R.id.frameLayout) instanceof StatsFragment);
    }

    @Test
    public void unlockOpensTheScanScreen() {
        MapFragment map = mapNearTheBikes();
        // Camera permission is granted first, so unlock goes straight to the scan screen.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        click(map.cardViewUnlock);
        // The next started activity must be QrCodeActivity.
        assertEquals(QrCodeActivity.class.getName(), shadowOf(dashboard).getNextStartedActivity().getComponent().getClassName());
    }
}
