package com.privovia.joyride.ui.main.listofbikes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.privovia.joyride.R;
import com.privovia.joyride.Rider;
import com.privovia.joyride.Unlocking;
import com.privovia.joyride.standin.locks.AxaLockDevice;
import com.privovia.joyride.ui.main.qrcodescan.QrCodeActivity;
import com.privovia.joyride.ui.main.rideflow.startride.axalock.RideStartAXAActivity;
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

/** The rider picks one of the AXA bikes found nearby over Bluetooth. */
@RunWith(RobolectricTestRunner.class)
public class ActivityListofBikesTest {
    private Application app;

    @Before
    public void standIns() {
        app = Rider.standIns();
    }

    /** The list screen as the scanner's "nearby bikes" link opens it. */
    private ActivityListofBikes listFromScanner() {
        QrCodeActivity scanner = Robolectric.buildActivity(QrCodeActivity.class).setup().get();
        // The link has no id used here, so it is found by its visible text anywhere in the
        // scanner's view tree.
        withText(scanner.getWindow().getDecorView(), app.getString(R.string.nearby_bikes)).performClick();
        Intent list = shadowOf(app).getNextStartedActivity();
        assertEquals(ActivityListofBikes.class.getName(), list.getComponent().getClassName());
        // Building from the started intent passes along any extras the scanner put on it.
        return Robolectric.buildActivity(ActivityListofBikes.class, list).setup().get();
    }

    /**
     * Searches depth-first, checking a view before its children, and returns the first text view
     * whose text equals the given string, or null when none does.
     */
    private static View withText(View view, String text) {
        // contentEquals compares characters only, so a styled CharSequence still matches plain
        // text.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void theScanFindsTheLocksTheBackendNamesThemAndAPickedOneGoesOnToUnlock() {
        Session session = Unlocking.riderWithPass(app);
        // Bluetooth is switched on here, so the list scans straight away instead of asking for it
        // as in the other test.
        Unlocking.bluetoothOn(true);
        AxaLockDevice.install("JR1001");
        AxaLockDevice.install("JR1002");
        ActivityListofBikes list = listFromScanner();

        // The scan needs this much waiting before the rows are read.
        Unlocking.waitFor(10_000);
        RecyclerView bikes = list.findViewById(R.id.recyclerView);
        // Passes only once the adapter is set and both locks show as rows.
        Unlocking.awaitWithClock(() -> bikes.getAdapter() != null && bikes.getChildCount() == 2);
        List<String> names = new ArrayList<>();
        View picked = null;
        for (int i = 0; i < bikes.getChildCount(); i++) {
            View row = bikes.getChildAt(i);
            names.add(((TextView) row.findViewById(R.id.tvBikeName)).getText().toString());
            // Rows are told apart by the lock id in their tag, since their order is not checked;
            // if no row had the tag, picked would stay null and the click below would throw.
            if ("JR1002".equals(row.getTag())) {
                picked = row;
            }
        }
        // The names shown come from the backend, not the raw lock ids.
        assertTrue(names.contains("Joyride JR1001"));
        assertTrue(names.contains("Joyride JR1002"));

        picked.performClick();
        Unlocking.waitFor(100);
        // A location fix is supplied after the tap, before the ride-start screen is expected.
        Unlocking.fix(app, Unlocking.LAT, Unlocking.LNG);
        Intent start = Unlocking.awaitWithClock(() -> shadowOf(app).getNextStartedActivity());
        assertEquals(RideStartAXAActivity.class.getName(), start.getComponent().getClassName());
        assertEquals(10001, start.getIntExtra("intent_action", -1));
        // The picked lock becomes the session's journey bike.
        assertEquals("JR1002", session.getJourneyBikeData().getQrCode());
    }

    @Test
    public void refusingBluetoothClosesTheListWithTheCodesMessage() {
        Rider.signedIn(app);
        Unlocking.grantLocation(app);
        ActivityListofBikes list = listFromScanner();

        // Without Bluetooth on, the list asks the system to enable it by starting an activity for
        // a result.
        ShadowActivity.IntentForResult ask = shadowOf(list).getNextStartedActivityForResult();
        assertEquals(BluetoothAdapter.ACTION_REQUEST_ENABLE, ask.intent.getAction());
        // Answering with RESULT_CANCELED stands for the rider refusing.
        shadowOf(list).receiveResult(ask.intent, Activity.RESULT_CANCELED, null);
        assertEquals(app.getString(R.string.please_enable_bluetooth_to_get_near_bike_list), Unlocking.alertMessage());
        ShadowDialog.getLatestDialog().findViewById(R.id.btnOk).performClick();
        // Dismissing the alert closes the list.
        assertTrue(list.isFinishing());
    }
}
