/*
 * Checks that scanning JR5001 sends the rider to the Ninebot start screen with an intent_action
 * extra of 10001. It also checks that building that screen throws an IllegalArgumentException with
 * a NinebotManager frame on its stack. The helper firstOf picks that frame, so the assertion names
 * the class wherever it sits in the trace.
 */
package com.privovia.joyride.ui.main.rideflow.startride.ninebot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import android.app.Application;
import android.content.Intent;

import com.privovia.joyride.Rider;
import com.privovia.joyride.Unlocking;
import com.privovia.joyride.ble.NinebotManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * A Ninebot scooter is routed to its start screen, which stops where NinebotManager's
 * UUIDs are blank in the code: the manager cannot be made, so the screen cannot be injected.
 */
@RunWith(RobolectricTestRunner.class)
public class RideStartNinebotActivityTest {
    private Application app;

    @Before
    public void standIns() {
        app = Rider.standIns();
    }

    @Test
    public void theScannerRoutesToTheNinebotScreenWhichStopsAtTheBlankUuids() {
        Unlocking.riderWithPass(app);
        Intent start = Unlocking.unlockFromScanner(app, "JR5001");
        assertEquals(RideStartNinebotActivity.class.getName(), start.getComponent().getClassName());
        assertEquals(10001, start.getIntExtra("intent_action", -1));

        // setup runs the whole lifecycle, so the exception surfaces from inside the build rather
        // than later in the test.
        IllegalArgumentException blank = assertThrows(IllegalArgumentException.class,
                () -> Robolectric.buildActivity(RideStartNinebotActivity.class, start).setup());
        assertEquals(NinebotManager.class.getName(), blank.getStackTrace()[firstOf(blank, NinebotManager.class)].getClassName());
    }

    /**
     * Returns the index of the first frame whose class name is exactly c's name, or 0 if none
     * matches. For a trace of [Foo, NinebotManager, NinebotManager] it returns 1; if no frame
     * matches, the caller's check falls back to the top frame.
     */
    private static int firstOf(Throwable t, Class<?> c) {
        StackTraceElement[] trace = t.getStackTrace();
        for (int i = 0; i < trace.length; i++) {
            if (trace[i].getClassName().equals(c.getName())) {
                return i;
            }
        }
        return 0;
    }
}
