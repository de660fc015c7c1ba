/*
 * Opens ParkingLocationFragment as a dialog and inspects the GoogleMap it hosts. One test opens it
 * from an AXA ride's map button, the other over a bare AppCompatActivity that is then recreated.
 * The map sits two child fragments deep: the dialog's frameLayout fragment holds a
 * SupportMapFragment at frameLayoutMap, and its getMapAsync hands over the GoogleMap. Markers,
 * polygons and circles are counted only after a location fix has been posted and markers have
 * appeared.
 */
package com.privovia.joyride.ui.main.rideflow.endride;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.Marker;
import com.privovia.joyride.R;
import com.privovia.joyride.Rider;
import com.privovia.joyride.Unlocking;
import com.privovia.joyride.ui.main.dashboard.homefragment.map.MapFragmentPresenterImpl;
import com.privovia.joyride.ui.main.rideflow.endride.axalock.RideEndAXAFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.concurrent.atomic.AtomicReference;

/** The parking-area map, opened from the ride screen. */
@RunWith(RobolectricTestRunner.class)
public class ParkingLocationFragmentTest {
    private Application app;

    @Before
    public void standIns() {
        app = Rider.standIns();
    }

    @Test
    public void theRideScreensMapShowsTheParkingSpotsAndZonesButNoBikes() {
        RideEndAXAFragment ride = Unlocking.axaRide(app);
        ride.getView().findViewById(R.id.tvMap).performClick();
        Unlocking.waitFor(100);
        // The dialog is added under tag show to the ride fragment's child fragment manager.
        ParkingLocationFragment parking = (ParkingLocationFragment) ride.getChildFragmentManager().findFragmentByTag("show");
        assertTrue(parking.getDialog().isShowing());
        assertEquals(app.getString(R.string.map), ((TextView) parking.getView().findViewById(R.id.tvToolbarTitle)).getText().toString());

        Fragment map = parking.getChildFragmentManager().findFragmentById(R.id.frameLayout);
        // getMapAsync answers later, so the map is kept in an AtomicReference and awaited.
        AtomicReference<GoogleMap> googleMap = new AtomicReference<>();
        ((SupportMapFragment) map.getChildFragmentManager().findFragmentById(R.id.frameLayoutMap)).getMapAsync(googleMap::set);
        Unlocking.awaitWithClock(googleMap::get);
        Unlocking.fix(app, Unlocking.LAT, Unlocking.LNG);
        // Markers are added after the fix, so the wait is for the first marker rather than for the
        // map.
        Unlocking.awaitWithClock(() -> !googleMap.get().getMarkers().isEmpty());
        // Two markers, each tagged PARKING_LOCATION: parking spots only, no bikes.
        assertEquals(2, googleMap.get().getMarkers().size());
        for (Marker spot : googleMap.get().getMarkers()) {
            assertEquals(MapFragmentPresenterImpl.PARKING_LOCATION, spot.getTag());
        }
        assertEquals("Central Square parking", googleMap.get().getMarkers().get(0).getTitle());
        // The zones appear as three polygons and two circles.
        assertEquals(3, googleMap.get().getPolygons().size());
        assertEquals(2, googleMap.get().getCircles().size());

        // The back arrow dismisses the dialog and removes the fragment.
        parking.getView().findViewById(R.id.ivBack).performClick();
        Unlocking.waitFor(100);
        assertFalse(parking.isAdded());
    }

    @Test
    public void turnedWithTheScreenTheDialogKeepsOneMap() {
        Unlocking.grantLocation(app);
        ActivityController<AppCompatActivity> screen = Robolectric.buildActivity(AppCompatActivity.class).setup();
        // Shown under the tag that is used to find it again after recreate.
        ParkingLocationFragment.newInstance().show(screen.get().getSupportFragmentManager(), "show");
        Unlocking.waitFor(100);
        // The phone turns with the parking map open: the screen and its dialog are recreated.
        screen.recreate();
        Unlocking.waitFor(100);
        ParkingLocationFragment parking = (ParkingLocationFragment) screen.get().getSupportFragmentManager().findFragmentByTag("show");
        // The restored dialog must hold a single child fragment, not the restored one plus a newly
        // added one.
        assertEquals(1, parking.getChildFragmentManager().getFragments().size());
    }
}
