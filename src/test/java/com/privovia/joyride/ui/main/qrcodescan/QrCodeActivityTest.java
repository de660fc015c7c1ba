/*
 * Drives QrCodeActivity under Robolectric through the unlock flow, from a bike number to the
 * journey it opens. Each test gets a fresh Application from Rider.standIns and signs a rider in.
 * It then hands the screen a bike number, either typed into etQrCode and sent with btnEnterCode or
 * passed to handleResult as a decoded QR code. Most tests post a location fix with Unlocking.fix
 * after submitting. Outcomes are read from three places: the next activity started on the
 * application shadow, the alert or dialog fragment shown, and the journey saved in Session.
 */
package com.privovia.joyride.ui.main.qrcodescan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.provider.Settings;
import android.support.v4.app.DialogFragment;
import android.support.v4.content.LocalBroadcastManager;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.privovia.joyride.R;
import com.privovia.joyride.Rider;
import com.privovia.joyride.Unlocking;
import com.privovia.joyride.standin.backend.BackendStandIn;
import com.privovia.joyride.ui.main.rideflow.startride.axalock.BleAXAConstant;
import com.privovia.joyride.ui.main.rideflow.startride.axalock.RideStartAXAActivity;
import com.privovia.joyride.ui.main.rideflow.startride.ogg.RideStartOGGActivity;
import com.privovia.joyride.utils.sharedpreferences.Session;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Date;
import java.util.concurrent.atomic.AtomicBoolean;

/** The rider scans or types the bike number and the backend opens the journey. */
@RunWith(RobolectricTestRunner.class)
public class QrCodeActivityTest {
    /**
     * Replaced before every test by standIns, so each test starts from its own application.
     */
    private Application app;

    @Before
    public void standIns() {
        app = Rider.standIns();
    }

    /**
     * setup runs the whole create, start and resume sequence, so etQrCode and btnEnterCode can be
     * looked up as soon as this returns.
     */
    private QrCodeActivity scanner() {
        return Robolectric.buildActivity(QrCodeActivity.class).setup().get();
    }

    /**
     * Types the number and presses the enter button the way a rider would.
     */
    private void submit(QrCodeActivity scanner, String number) {
        ((TextView) scanner.findViewById(R.id.etQrCode)).setText(number);
        scanner.findViewById(R.id.btnEnterCode).performClick();
        // Lets work posted by the click run before the caller reads the alert, the permission
        // request or the started activity.
        Rider.idle();
    }

    @Test
    public void typedNumberOpensTheJourneyAndTheStartScreenOfItsLock() {
        // A rider with a pass, unlike anUnpaidRiderIsOfferedTheWallet where only Rider.signedIn is
        // used and the unlock stops at the wallet offer.
        Session session = Unlocking.riderWithPass(app);
        Intent start = Unlocking.unlockFromScanner(app, "JR1001");

        // JR1001 has an AXA lock, so the start intent names RideStartAXAActivity.
        assertEquals(RideStartAXAActivity.class.getName(), start.getComponent().getClassName());
        // The defaults -1 and true make these checks fail if the extras are missing, not just if
        // they differ.
        assertEquals(10001, start.getIntExtra("intent_action", -1));
        assertFalse(start.getBooleanExtra("device_lock_status", true));
        assertEquals("JR1001", session.getJourneyBikeData().getQrCode());
        // The lock's ekey from BackendStandIn's record of JR1001 must have been copied into the
        // static BleAXAConstant.EKEY, and the passkey parts must number six.
        assertEquals(BackendStandIn.bike("JR1001").getAsJsonObject("lock").get("ekey").getAsString(), BleAXAConstant.EKEY);
        assertEquals(6, BleAXAConstant.PASSKEYS_PART.size());
        // The journey opens at the phone's time, to the second.
        assertTrue(Math.abs(new Date().getTime() / 1000 - Long.parseLong(session.getJourneyBikeData().getStartTime())) <= 2);
    }

    @Test
    public void aScannedCodeIsHandedOnLikeATypedNumber() {
        Session session = Unlocking.riderWithPass(app);
        QrCodeActivity scanner = scanner();
        // The decoded text is a URL whose No parameter carries the bike number; the later check on
        // etQrCode shows JR2001 is taken out of it and submitted like a typed number.
        scanner.handleResult(new Result("https://joyride.example/unlock?No=JR2001", null, null, BarcodeFormat.QR_CODE));
        Rider.idle();
        // The fix comes after the scan has been handled, and the start intent is only awaited
        // after it.
        Unlocking.fix(app, Unlocking.LAT, Unlocking.LNG);

        Intent start = Unlocking.awaitWithClock(() -> shadowOf(app).getNextStartedActivity());
        // JR2001 opens a different start screen from JR1001.
        assertEquals(RideStartOGGActivity.class.getName(), start.getComponent().getClassName());
        assertEquals("JR2001", ((TextView) scanner.findViewById(R.id.etQrCode)).getText().toString());
        // The journey keeps the lock server's address: the local host and the port BackendStandIn
        // reports.
        assertEquals("127.0.0.1", session.getJourneyBikeData().getIp());
        assertEquals(String.valueOf(BackendStandIn.lockServerPort()), session.getJourneyBikeData().getPort());
    }

    @Test
    public void nothingIsSentWithoutANumberPermissionGpsOrNetwork() {
        // Signed in but with location permission not granted, so the checks can be met one at a
        // time.
        Session session = Rider.signedIn(app);
        QrCodeActivity scanner = scanner();

        // An empty number is refused first, with the enter-a-valid-number alert.
        submit(scanner, "");
        assertEquals(app.getString(R.string.please_enter_valid_bike_number), Unlocking.alertMessage());

        // With a number but no permission, fine location is the first permission requested.
        submit(scanner, "JR1001");
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION, shadowOf(scanner).getLastRequestedPermission().requestedPermissions[0]);

        // Permission is granted but GPS is off, so the rider is sent to the location source
        // settings instead.
        Unlocking.grantLocation(app);
        LocationManager location = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(location).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        submit(scanner, "JR1001");
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(app).getNextStartedActivity().getAction());

        shadowOf(location).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // GPS is on but there is no active network; a null NetworkInfo counts as offline and the
        // internet alert is shown.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        submit(scanner, "JR1001");
        assertEquals(app.getString(R.string.please_check_your_internet_connection_or_try_again_later), Unlocking.alertMessage());
        // Even after a fix and an idle looper, none of the four refused submissions has saved a
        // journey.
        Unlocking.fix(app, Unlocking.LAT, Unlocking.LNG);
        Rider.idle();
        assertNull(session.getJourneyBikeData());
    }

    @Test
    public void anUnknownNumberShowsTheServersMessage() {
        // Signed in with location allowed, so the number is the only thing that can be refused.
        Rider.signedIn(app);
        Unlocking.grantLocation(app);
        QrCodeActivity scanner = scanner();
        // JR9999 has no vehicle at the backend.
        submit(scanner, "JR9999");
        Unlocking.fix(app, Unlocking.LAT, Unlocking.LNG);

        // The message is the server's text as sent, not an app string resource.
        assertEquals("No vehicle has this number. Please check it and try again", Unlocking.alertMessage());
        // Pressing OK closes the dialog, and no screen has been started by the refused number.
        ShadowDialog.getLatestDialog().findViewById(R.id.btnOk).performClick();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void anUnpaidRiderIsOfferedTheWallet() {
        // Without a pass the backend refuses the unlock for an unpaid security deposit.
        Rider.signedIn(app);
        Unlocking.grantLocation(app);
        final AtomicBoolean walletAsked = new AtomicBoolean();
        // Notes whether the wallet broadcast lb_update_wallet_tap is sent on the local broadcast
        // manager.
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                walletAsked.set(true);
            }
        }, new IntentFilter("lb_update_wallet_tap"));
        QrCodeActivity scanner = scanner();
        submit(scanner, "JR1001");
        Unlocking.fix(app, Unlocking.LAT, Unlocking.LNG);

        // The offer is a DialogFragment added under tag 0 to the scanner's support fragment
        // manager and is awaited until found.
        DialogFragment offer = Rider.await(() -> (DialogFragment) scanner.getSupportFragmentManager().findFragmentByTag("0"));
        Rider.idle();
        assertEquals("Your security deposit is not paid. Please pay it from your wallet",
                ((TextView) offer.getView().findViewById(R.id.tvMessage)).getText().toString());
        // Accepting sends the wallet broadcast and finishes the scanner.
        offer.getView().findViewById(R.id.btnPositive).performClick();
        Rider.idle();
        assertTrue(walletAsked.get());
        assertTrue(scanner.isFinishing());
    }
}
