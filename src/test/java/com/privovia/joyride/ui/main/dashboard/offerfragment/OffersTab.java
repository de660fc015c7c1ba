package com.privovia.joyride.ui.main.dashboard.offerfragment;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.privovia.joyride.R;
import com.privovia.joyride.Rider;
import com.privovia.joyride.ui.main.dashboard.DashboardActivity;
import com.privovia.joyride.ui.main.payment_gateway.stripe.ActivityStripe;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.time.Duration;
import java.util.Arrays;

/** Test helper: a signed-in rider's dashboard, the Offers tab, the phone's location and its answers. */
public final class OffersTab {
    /**
     * The tests grant or deny both together.
     */
    public static final String[] LOCATION = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};

    private OffersTab() {
    }

    /** Opens the card screen the app started, types a card into it and taps "pay". */
    public static ActivityStripe payByCard(Intent started) {
        ActivityStripe card = Robolectric.buildActivity(ActivityStripe.class, started).setup().get();
        ((EditText) card.findViewById(R.id.etCardNumber)).setText("4242424242424242");
        ((EditText) card.findViewById(R.id.etExpiryMonth)).setText("12");
        ((EditText) card.findViewById(R.id.etExpiryYear)).setText("30");
        ((EditText) card.findViewById(R.id.etCvc)).setText("123");
        card.findViewById(R.id.btnPay).performClick();
        Rider.idle();
        return card;
    }

    /** The dashboard with location granted, switched to the Offers tab by its bottom-bar button. */
    public static ActivityController<DashboardActivity> open(Application app) {
        shadowOf(app).grantPermissions(LOCATION);
        ActivityController<DashboardActivity> dashboard = Robolectric.buildActivity(DashboardActivity.class).setup();
        Rider.idle();
        dashboard.get().findViewById(R.id.nav_offers).performClick();
        Rider.idle();
        return dashboard;
    }

    /** A GPS fix near the seed's offers (31.954, 35.910), a second after the last one. */
    public static void fix(Context context) {
        // Running the looper a second forward first keeps each fix later than the one before and
        // lets delayed work due by then run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(31.954);
        fix.setLongitude(35.910);
        fix.setTime(System.currentTimeMillis());
        // Both the wall time and the elapsed time are stamped, so the fix reads as fresh whichever
        // clock the app compares.
        fix.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        shadowOf(gps(context)).simulateLocation(fix);
    }

    public static LocationManager gps(Context context) {
        return (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    /** Runs the main looper for a second of real time, so answers under way arrive. */
    public static void settle() {
        // 100 rounds of 10 ms is about a second. Answers from other threads are posted to the main
        // looper; the sleep gives them time to arrive, and idle delivers them.
        for (int i = 0; i < 100; i++) {
            Rider.idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                // An interruption fails the test rather than cutting the wait short unnoticed.
                throw new AssertionError(e);
            }
        }
    }

    /** The list once the backend's answer has filled it. */
    public static RecyclerView filled(Activity activity, int id) {
        final RecyclerView list = activity.findViewById(id);
        // Every item has a row laid out; an empty answer passes with no rows.
        Rider.await(() -> list.getAdapter() != null && list.getChildCount() == list.getAdapter().getItemCount());
        return list;
    }

    /** The row showing the title given. */
    public static View row(RecyclerView list, String title) {
        // Only rows that are laid out are searched, so a row scrolled off screen is not found.
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (title.contentEquals(((TextView) row.findViewById(R.id.tvTitle)).getText())) return row;
        }
        throw new AssertionError("no row " + title);
    }

    /** The message of the dialog on show (AlertDailog or DoubleButtonDialog). */
    public static String dialogMessage() {
        // Fails with a NullPointerException when no dialog has been shown.
        return String.valueOf(((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tvMessage)).getText());
    }

    /** The user answers the last permission request, as the system hands the answer back. */
    public static void answerPermissions(Activity activity, boolean granted) {
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        // Every permission asked for gets the same answer.
        int[] results = new int[request.requestedPermissions.length];
        Arrays.fill(results, granted ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED);
        // Granted on the application too, so later permission checks agree with the answer.
        if (granted) shadowOf(activity.getApplication()).grantPermissions(request.requestedPermissions);
        Intent answer = new Intent()
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", request.requestedPermissions)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", results);
        // This is the hidden platform method the system calls with this intent; it hands the
        // answer to the activity's permission callbacks with the request code that was asked for.
        ReflectionHelpers.callInstanceMethod(Activity.class, activity, "dispatchRequestPermissionsResult",
                ClassParameter.from(int.class, request.requestCode), ClassParameter.from(Intent.class, answer));
        Rider.idle();
    }
}
