/*
 * Checks ActivityRiderAgreement. The done button stays disabled until every point in
 * R.array.array_agreement is ticked, turns off again when one point is unticked and back on when
 * it is ticked again. The link in the first point starts ActivityTermsandservices with the
 * agreement URI, and a click on done finishes the screen.
 */
package com.privovia.joyride.ui.main.rideragreement;

import static com.privovia.joyride.AccountScreens.click;
import static com.privovia.joyride.AccountScreens.started;
import static com.privovia.joyride.AccountScreens.tapLink;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.privovia.joyride.R;
import com.privovia.joyride.Rider;
import com.privovia.joyride.ui.main.termsandservices.ActivityTermsandservices;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** The rider agreement: done only with every point ticked; its first point links to the terms. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ActivityRiderAgreementTest {

    @Test
    public void doneOnlyWithEveryPointTicked() {
        Application app = Rider.standIns();
        ActivityRiderAgreement screen = Robolectric.buildActivity(ActivityRiderAgreement.class).setup().get();
        RecyclerView points = screen.findViewById(R.id.rvAgreement);
        View done = screen.findViewById(R.id.btnGreen);
        // The number of points is read from the string array, so the loop follows the resource and
        // not a fixed count.
        int count = app.getResources().getStringArray(R.array.array_agreement).length;
        for (int i = 0; i < count; i++) {
            // Checked before each tick, so done must be off with 0 up to count-1 boxes ticked. For
            // example, with 5 points it is seen off five times and on only after the fifth tick.
            assertFalse(done.isEnabled());
            click(row(points, i).findViewById(R.id.cbAgreement));
        }
        assertTrue(done.isEnabled());
        // Toggling position 3 requires the array to hold at least four points.
        click(row(points, 3).findViewById(R.id.cbAgreement));
        assertFalse(done.isEnabled());
        click(row(points, 3).findViewById(R.id.cbAgreement));
        assertTrue(done.isEnabled());

        tapLink((TextView) row(points, 0).findViewById(R.id.tvAgreementPoint));
        Intent terms = started(app, ActivityTermsandservices.class);
        assertEquals("http://rideapp.example/agreement/", terms.getStringExtra("uri"));
        click(done);
        assertTrue(screen.isFinishing());
    }

    /**
     * Scrolls first because a RecyclerView only holds view holders for rows that are laid out, and
     * findViewHolderForAdapterPosition returns null for other rows; the idle lets that layout
     * happen.
     */
    private static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        Rider.idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }
}
