package com.privovia.joyride.ui.main.rideflow.startride.ogg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.widget.TextView;

import com.privovia.joyride.R;
import com.privovia.joyride.Rider;
import com.privovia.joyride.Unlocking;
import com.privovia.joyride.standin.locks.LockServer;
import com.privovia.joyride.standin.net.InternetCheck;
import com.privovia.joyride.ui.main.rideflow.endride.ogg.RideEndOGGFragment;
import com.privovia.joyride.ui.main.rideflow.startride.fragment.FragmentRideStart;
import com.privovia.joyride.utils.sharedpreferences.Session;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

/** The ride starts on an OGG lock through the lock server, over TCP. */
@RunWith(RobolectricTestRunner.class)
public class RideStartOGGActivityTest {
    private static final String IMEI = "865000000002001";
    private Application app;
    /**
     * Stays null until a test builds the screen; leave() tears it down only when it is set.
     */
    private ActivityController<RideStartOGGActivity> screen;
    /** A connection the screen replaced, still to be ended. */
    private TCPConnection lost;

    @Before
    public void standIns() {
        app = Rider.standIns();
    }

    @After
    public void leave() {
        // Ends the screen's lock server connection (its client thread runs until stopped).
        if (screen != null) {
            screen.pause().stop().destroy();
        }
        // Only the reconnect test sets this. A replaced connection no longer belongs to the
        // screen, so destroying the screen does not reach it and it is ended here.
        if (lost != null) {
            lost.onDestroy();
        }
        // Stopped after every test, including those that never switched the network.
        InternetCheck.stop();
    }

    /**
     * Looks the fragment up again on each call, so a poll inside an await sees the swap as soon as
     * it happens.
     */
    private Fragment shown() {
        return screen.get().getSupportFragmentManager().findFragmentById(R.id.fragments);
    }

    @Test
    public void theLockServerOpensTheLockOfTheRidesToken() {
        Session session = Unlocking.riderWithPass(app);
        LockServer server = LockServer.start();
        Intent start = Unlocking.unlockFromScanner(app, "JR2001");
        screen = Robolectric.buildActivity(RideStartOGGActivity.class, start).setup();
        assertTrue(shown() instanceof FragmentRideStart);

        Unlocking.awaitWithClock(() -> shown() instanceof RideEndOGGFragment);
        assertFalse(server.isClosed(IMEI));
        assertFalse(Unlocking.lockedOnBackend(app, session));
        // The local session must mark the ride as started too, not only the backend.
        assertTrue(session.isRideStart());
    }

    @Test
    public void aRefusedConnectionSaysSo() {
        Unlocking.riderWithPass(app);
        // The server is started and stopped at once, so the screen's connection attempt finds
        // nothing listening and is refused.
        LockServer.start().stop();
        Intent start = Unlocking.unlockFromScanner(app, "JR2001");
        screen = Robolectric.buildActivity(RideStartOGGActivity.class, start).setup();

        // The view is looked up once, but its text is read on each poll because the refusal
        // arrives after setup returns.
        TextView message = shown().getView().findViewById(R.id.tvMessage);
        String refused = app.getString(R.string.error_tcp_connection);
        Unlocking.awaitWithClock(() -> refused.equals(message.getText().toString()));
        assertTrue(shown() instanceof FragmentRideStart);
    }

    @Test
    public void aTokenTheServerDoesNotKnowIsRefusedAndTheScreenLeft() {
        Session session = Unlocking.riderWithPass(app);
        LockServer server = LockServer.start();
        Intent start = Unlocking.unlockFromScanner(app, "JR2001");
        // The ride is ended elsewhere after the intent is built but before the screen starts, so
        // the token the screen carries is no longer valid when it reaches the server.
        Unlocking.endedElsewhere(app, session);
        screen = Robolectric.buildActivity(RideStartOGGActivity.class, start).setup();

        // No wait is used here: the alert is expected to be showing as soon as setup returns.
        assertEquals("Authorization failed", Unlocking.alertMessage());
        ShadowDialog.getLatestDialog().findViewById(R.id.btnOk).performClick();
        assertTrue(screen.get().isFinishing());
        // After the refusal the server still reports the lock closed.
        assertTrue(server.isClosed(IMEI));
    }

    @Test
    public void whenTheInternetComesBackDuringTheRideItReconnectsAndAsksTheLockState() {
        Unlocking.riderWithPass(app);
        LockServer server = LockServer.start();
        Intent start = Unlocking.unlockFromScanner(app, "JR2001");
        screen = Robolectric.buildActivity(RideStartOGGActivity.class, start).setup();
        Unlocking.awaitWithClock(() -> shown() instanceof RideEndOGGFragment);
        // The connection in use when the ride starts is kept so it can be told apart from the one
        // made after reconnecting, and so that leave() can end it.
        lost = screen.get().tcpConnection;

        InternetCheck.setUp(false);
        // The drop is confirmed before the network comes back, so the connection that follows must
        // be a new one.
        Unlocking.awaitWithClock(() -> !lost.getConnected());
        InternetCheck.setUp(true);
        // All three must hold together: a different connection object, that connection connected,
        // and "notify" seen by the server; only then is the full command list compared.
        Unlocking.awaitWithClock(() -> screen.get().tcpConnection != lost && screen.get().tcpConnection.getConnected()
                && server.commands().contains("notify"));
        // The order shows a single unlock at the start and only a state query after the reconnect,
        // with no second unlock.
        assertEquals(Arrays.asList("unlock", "notify"), server.commands());
        assertTrue(shown() instanceof RideEndOGGFragment);
    }
}
