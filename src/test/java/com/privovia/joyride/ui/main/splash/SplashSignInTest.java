/*
 * Starts SplashActivity for a rider stored by Rider.signedIn and checks which screen it leads to.
 * An open ride reopens RideStartOGGActivity with device_lock_status true. With no network, the
 * splash shows the connection alert and moves on to DashboardActivity once the network returns and
 * a connectivity broadcast is sent. When the kept session has been signed out and a password reset
 * is required, it ends at ActivityLogin with the access token cleared.
 */
package com.privovia.joyride.ui.main.splash;

import static com.privovia.joyride.AccountScreens.alertSays;
import static com.privovia.joyride.AccountScreens.started;
import static java.util.concurrent.TimeUnit.SECONDS;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.amazonaws.ClientConfiguration;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.CognitoUserPool;
import com.privovia.joyride.AccountScreens;
import com.privovia.joyride.R;
import com.privovia.joyride.Rider;
import com.privovia.joyride.ui.main.dashboard.DashboardActivity;
import com.privovia.joyride.ui.main.login.ActivityLogin;
import com.privovia.joyride.ui.main.rideflow.startride.ogg.RideStartOGGActivity;
import com.privovia.joyride.utils.sharedpreferences.Session;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Automatic sign-in at start: the stored user's session, the open-journey check, the screen it lands on. */
@RunWith(RobolectricTestRunner.class)
public class SplashSignInTest {
    private Application app;
    private Session session;

    @Before
    public void storedRider() {
        app = Rider.standIns();
        session = Rider.signedIn(app);
        // Both tests run as a returning launch, not a first one.
        session.setFirstTimeLaunch(false);
    }

    /**
     * Builds a new splash each time and advances the main looper's clock by 3 seconds, so anything
     * the splash posts with a delay of up to 3 seconds has run.
     */
    private void launch() {
        Robolectric.buildActivity(SplashActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idleFor(3, SECONDS);
    }

    @Test
    public void anOpenRideIsReopenedOnTheScreenOfItsLockType() {
        AccountScreens.openRide(app, session, "JR2001");
        launch();
        Intent ride = started(app, RideStartOGGActivity.class);
        // The default is false, so the assertion fails both when the extra is missing and when it
        // is false.
        assertTrue(ride.getBooleanExtra("device_lock_status", false));
    }

    @Test
    public void offlineItWaitsForTheNetworkAndASessionThatCannotBeRestoredEndsAtTheLogin() {
        AccountScreens.network(app, false);
        launch();
        alertSays(app.getString(R.string.please_check_your_internet_connection_or_try_again_later));
        AccountScreens.network(app, true);
        // The network state is switched first and the broadcast sent afterwards, so a receiver
        // that reads the network state when the broadcast arrives sees it up.
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        started(app, DashboardActivity.class);

        // The session is gone and the stored password no longer signs in.
        CognitoUserPool.requirePasswordReset(Rider.USER_ID);
        // Signing out drops the kept session, so the next launch has to sign in with the password,
        // which the reset requirement makes fail.
        new CognitoUserPool(app, "", "", "", new ClientConfiguration(), null).getUser(Rider.USER_ID).signOut();
        launch();
        started(app, ActivityLogin.class);
        // An empty string, not null, is what the session holds after the failed sign-in.
        assertEquals("", session.getUserAcceessToken());
    }
}
