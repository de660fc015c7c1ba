package com.privovia.joyride;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.content.FileProvider;
import android.widget.TextView;

import com.privovia.joyride.api.request.CheckJourneyLockStateReq;
import com.privovia.joyride.api.request.ClaimPromoCodeReq;
import com.privovia.joyride.api.request.JourneyDetailReq;
import com.privovia.joyride.api.response.CheckJourneyLockStateRes;
import com.privovia.joyride.service.LocationUpdatesService;
import com.privovia.joyride.standin.locks.AxaLockDevice;
import com.privovia.joyride.ui.main.qrcodescan.QrCodeActivity;
import com.privovia.joyride.ui.main.rideflow.endride.axalock.RideEndAXAFragment;
import com.privovia.joyride.ui.main.rideflow.startride.axalock.RideStartAXAActivity;
import com.privovia.joyride.utils.sharedpreferences.Session;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

/** Test helper of the unlock screens' tests: a rider ready to ride, the phone's location, and the scanner screen. */
public final class Unlocking {
    /** In the Downtown service area, near the seed bikes. */
    public static final double LAT = 31.9541;
    public static final double LNG = 35.9103;

    private Unlocking() {
    }

    /**
     * A signed-in rider who granted location and holds the free WELCOME pass, so the backend lets
     * the ride open (after Rider.standIns()).
     */
    public static Session riderWithPass(Application app) {
        Session session = Rider.signedIn(app);
        ClaimPromoCodeReq claim = new ClaimPromoCodeReq();
        claim.setClaimCode("WELCOME");
        final AtomicReference<Integer> code = new AtomicReference<>();
        Rider.service(app, session).getClaimPromoCode(claim, (c, message, data) -> code.set(c));
        assertEquals(200, (int) Rider.await(code::get));
        grantLocation(app);
        rideTracking(app);
        // The ride screens pulse without end: frames then come as the clock goes on, instead of
        // each frame moving the clock on (which would keep the looper busy forever).
        ShadowChoreographer.setPaused(true);
        return session;
    }

    public static void grantLocation(Application app) {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    /**
     * The phone creates LocationUpdatesService when a ride screen binds it (Robolectric hands a
     * bound connection no binder unless told which service answers).
     */
    public static void rideTracking(Application app) {
        Intent bind = new Intent(app, LocationUpdatesService.class);
        LocationUpdatesService service = Robolectric.buildService(LocationUpdatesService.class, bind).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, LocationUpdatesService.class), service.onBind(bind));
    }

    public static void bluetoothOn(boolean on) {
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(on);
    }

    /** The phone's GPS reports this position. */
    public static void fix(Context context, double latitude, double longitude) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        location.setAccuracy(5);
        location.setTime(System.currentTimeMillis());
        location.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        shadowOf((LocationManager) context.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(location);
    }

    /**
     * The rider types the number on the scanner screen and submits it from near the bikes; the
     * intent of the start screen the app opens.
     */
    public static Intent unlockFromScanner(Application app, String number) {
        QrCodeActivity scanner = Robolectric.buildActivity(QrCodeActivity.class).setup().get();
        ((TextView) scanner.findViewById(R.id.etQrCode)).setText(number);
        scanner.findViewById(R.id.btnEnterCode).performClick();
        Rider.idle();
        fix(app, LAT, LNG);
        return awaitWithClock(() -> shadowOf(app).getNextStartedActivity());
    }

    /** A rider riding JR1001, unlocked over Bluetooth: the ride screen, once it shows. */
    public static RideEndAXAFragment axaRide(Application app) {
        riderWithPass(app);
        bluetoothOn(true);
        AxaLockDevice.install("JR1001");
        return rideShown(Robolectric.buildActivity(RideStartAXAActivity.class, unlockFromScanner(app, "JR1001")).setup().get());
    }

    /** The AXA ride screen's ride fragment, once it shows. */
    public static RideEndAXAFragment rideShown(RideStartAXAActivity screen) {
        return awaitWithClock(() -> {
            Fragment ride = screen.getSupportFragmentManager().findFragmentByTag(RideEndAXAFragment.class.getSimpleName());
            return ride != null && ride.isVisible() ? (RideEndAXAFragment) ride : null;
        });
    }

    /** Whether the backend holds the ride's vehicle as locked (checkJourneyLockState). */
    public static boolean lockedOnBackend(Application app, Session session) {
        CheckJourneyLockStateReq req = new CheckJourneyLockStateReq();
        req.setJourneyId(session.getJourneyBikeData().getJourneyId());
        final AtomicReference<CheckJourneyLockStateRes> state = new AtomicReference<>();
        Rider.service(app, session).getCheckJourneyLockState(req, (code, message, data) -> state.set(data));
        return awaitWithClock(state::get).getIsLocked() == 1;
    }

    /** The ride is ended on the backend, away from this phone (as from another screen or the fleet). */
    public static void endedElsewhere(Application app, Session session) {
        JourneyDetailReq close = new JourneyDetailReq();
        close.setJourneyId(session.getJourneyBikeData().getJourneyId());
        final AtomicReference<Integer> code = new AtomicReference<>();
        Rider.service(app, session).getPerformCloseJourney(close, (c, message, data) -> code.set(c));
        assertEquals(200, (int) awaitWithClock(code::get));
    }

    /** The picture the phone's camera takes of the parking place. */
    public static final byte[] PHOTO = {(byte) 0xFF, (byte) 0xD8, 'p', 'a', 'r', 'k', (byte) 0xFF, (byte) 0xD9};

    /**
     * The rider answers the ride screen's request for a parking photo: OK on its prompt, then the
     * phone's camera writes PHOTO to the file the app named and returns. The file's name.
     */
    public static String parkingPhoto(Application app, Activity screen) {
        try {
            // FileProvider keeps the roots it resolved in a static cache, while each test's phone
            // has a files directory of its own.
            Field roots = FileProvider.class.getDeclaredField("sCache");
            roots.setAccessible(true);
            ((Map<?, ?>) roots.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ResolveInfo camera = new ResolveInfo();
        camera.activityInfo = new ActivityInfo();
        camera.activityInfo.packageName = "com.android.camera";
        camera.activityInfo.name = "Camera";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera);
        assertEquals("To End ride you need to upload an image of Parking place first.", alertMessage());
        ShadowDialog.getLatestDialog().findViewById(R.id.btnOk).performClick();

        ShadowActivity.IntentForResult shot = shadowOf(screen).getNextStartedActivityForResult();
        // The file behind the FileProvider URI (file_paths.xml: external files, Pictures).
        String photo = ((Uri) shot.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getLastPathSegment();
        try (OutputStream out = new FileOutputStream(new File(app.getExternalFilesDir(Environment.DIRECTORY_PICTURES), photo))) {
            out.write(PHOTO);
        } catch (IOException e) {
            throw new AssertionError(e);
        }
        shadowOf(screen).receiveResult(shot.intent, Activity.RESULT_OK, null);
        return photo;
    }

    /** The next screen of this class the app started, or null (other starts are passed over). */
    public static Intent started(Application app, Class<? extends Activity> screen) {
        for (Intent started; (started = shadowOf(app).getNextStartedActivity()) != null; ) {
            if (started.getComponent() != null && started.getComponent().getClassName().equals(screen.getName())) {
                return started;
            }
        }
        return null;
    }

    public static Intent awaitStarted(Application app, Class<? extends Activity> screen) {
        return awaitWithClock(() -> started(app, screen));
    }

    /** The message of the alert on screen. */
    public static String alertMessage() {
        Dialog alert = awaitWithClock(() -> {
            Dialog latest = ShadowDialog.getLatestDialog();
            return latest != null && latest.isShowing() && latest.findViewById(R.id.btnOk) != null ? latest : null;
        });
        return ((TextView) alert.findViewById(R.id.tvMessage)).getText().toString();
    }

    /** Runs the main looper for this long, as the phone's clock goes on. */
    public static void waitFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(millis, TimeUnit.MILLISECONDS);
    }

    /** Runs the main looper, letting the clock go on, until the value is there (answers from other threads). */
    public static <T> T awaitWithClock(java.util.concurrent.Callable<T> value) {
        try {
            for (int i = 0; i < 1000; i++) {
                waitFor(20);
                T t = value.call();
                if (t != null && !Boolean.FALSE.equals(t)) return t;
                Thread.sleep(10);
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        throw new AssertionError("timed out");
    }
}
