package com.privovia.joyride.ui.main.dashboard;

import static com.privovia.joyride.Rider.await;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.privovia.joyride.R;
import com.privovia.joyride.Rider;
import com.privovia.joyride.api.Service;
import com.privovia.joyride.api.request.ClaimPromoCodeReq;
import com.privovia.joyride.api.request.JourneyDetailReq;
import com.privovia.joyride.api.request.PerformOpenJourneyReq;
import com.privovia.joyride.ui.dialog.AlertDailog;

import io.reactivex.plugins.RxJavaPlugins;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Test helper: a closed journey set up through the Service, and the dashboard with the drawer or
 * bottom bar item tapped as a user taps it.
 */
public final class Dashboard {

    private Dashboard() {
    }

    /**
     * Claims the free WELCOME pass, opens a journey on JR1001 at 31.9540, 35.9105 at start (s) and
     * closes it at end (s) at the given point.
     */
    public static void closedJourney(Service service, long start, long end, String latitude, String longitude) {
        // The open below is only sent once this claim has answered 200, so a failed claim stops
        // the helper here.
        ClaimPromoCodeReq claim = new ClaimPromoCodeReq();
        claim.setClaimCode("WELCOME");
        AtomicReference<Integer> claimed = new AtomicReference<>();
        service.getClaimPromoCode(claim, (code, message, data) -> claimed.set(code));
        assertEquals(200, (int) await(claimed::get));

        PerformOpenJourneyReq open = new PerformOpenJourneyReq();
        open.setBikeQrCode("JR1001");
        open.setLatitude("31.9540");
        open.setLongitude("35.9105");
        open.setTime(String.valueOf(start));
        AtomicReference<String> journeyId = new AtomicReference<>();
        // The open's code is not checked: the close depends only on the journey id taken from its
        // answer.
        service.getPerformOpenJourney(open, (code, message, data) -> journeyId.set(data.getJourneyId()));

        JourneyDetailReq close = new JourneyDetailReq();
        // The close is built only after await returns the id the open answered with.
        close.setJourneyId(await(journeyId::get));
        close.setLatitude(latitude);
        close.setLongitude(longitude);
        close.setTime(String.valueOf(end));
        AtomicReference<Integer> closed = new AtomicReference<>();
        service.getPerformCloseJourney(close, (code, message, data) -> closed.set(code));
        assertEquals(200, (int) await(closed::get));
    }

    /** The dashboard as the app opens it after sign-in. */
    public static DashboardActivity open() {
        // Built directly, without the splash, so no splash intent or extras reach the activity.
        return Robolectric.buildActivity(DashboardActivity.class).setup().get();
    }

    /** The view of the screen shown under the toolbar. */
    public static View screen(DashboardActivity dashboard) {
        Rider.idle();
        return dashboard.getSupportFragmentManager().findFragmentById(R.id.frameLayout).getView();
    }

    /** Taps the bottom bar item showing title, or opens the drawer and taps its item showing title. */
    public static void tap(DashboardActivity dashboard, String title) {
        // The bottom bar is searched first; the drawer is opened only when no bar item shows
        // title.
        View item = find(dashboard.findViewById(R.id.bottomNavigation), title);
        if (item == null) {
            ArrayList<View> toggle = new ArrayList<>();
            // The drawer toggle has no text, only the content description navigation_drawer_open,
            // so it is looked up by that.
            dashboard.findViewById(R.id.toolbar).findViewsWithText(toggle,
                    dashboard.getString(R.string.navigation_drawer_open), View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
            toggle.get(0).performClick();
            // The drawer's items are searched only after the toggle's click has been run.
            Rider.idle();
            item = find(dashboard.findViewById(R.id.navigationView), title);
        }
        // The match is the label TextView; the click is handled by an ancestor, so the walk climbs
        // to the first view with a listener.
        while (!item.hasOnClickListeners()) {
            item = (View) item.getParent();
        }
        item.performClick();
    }

    /**
     * Runs the main looper a task at a time until the screen shows its progress dialog, as it does
     * when it sends its request, then taps the bottom bar item navId: the screen is gone before the
     * answer comes. Call ShadowDialog.reset() before the screen is opened.
     */
    public static void leaveWhileLoading(DashboardActivity dashboard, int navId) {
        // At most 1000 main-looper tasks are run before the helper gives up.
        for (int i = 0; i < 1000; i++) {
            Dialog shown = ShadowDialog.getLatestDialog();
            // Alerts are skipped so that an alert left showing is not taken for the progress
            // dialog.
            if (shown != null && !(shown instanceof AlertDailog) && shown.isShowing()) {
                dashboard.findViewById(navId).performClick();
                // The fragment swap runs now, before any further looper task can deliver the
                // request's answer to the screen.
                dashboard.getSupportFragmentManager().executePendingTransactions();
                return;
            }
            // One task at a time, so the tap lands right after the dialog shows and before the
            // answer task runs.
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
        throw new AssertionError("no progress shown");
    }

    /** Runs the steps and checks that no answer's handler threw (on a phone it would end the app). */
    public static void crashesNothing(Runnable steps) {
        List<Throwable> crashes = new ArrayList<>();
        // Errors RxJava would pass to its default handler, which throws and ends the app, are
        // collected instead.
        RxJavaPlugins.setErrorHandler(crashes::add);
        try {
            steps.run();
            // Compared with an empty list so that a failure prints every collected error.
            assertEquals(Collections.emptyList(), crashes);
        } finally {
            // Cleared in finally, so a failed assertion does not leave the collecting handler in
            // place for later tests.
            RxJavaPlugins.setErrorHandler(null);
        }
    }

    private static View find(View view, String text) {
        // Depth-first in child order, so the first match wins. Returns null when no TextView in
        // the tree shows text.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }
}
