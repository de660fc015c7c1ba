/*
 * Tests the FAQ screen opened from the dashboard's drawer: four question rows under the page title
 * and subtitle, all closed, and one row's arrow opening and closing its answer. It then rebinds an
 * opened row's holder to another position to check that binding resets the open state and the
 * arrow rotation. The Dashboard helper opens the activity, taps the drawer entry by its label and
 * returns the shown screen's view.
 */
package com.privovia.joyride.ui.main.dashboard.fagfragment;

import static com.privovia.joyride.Rider.await;
import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.privovia.joyride.R;
import com.privovia.joyride.Rider;
import com.privovia.joyride.ui.main.dashboard.Dashboard;
import com.privovia.joyride.ui.main.dashboard.DashboardActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The FAQ, reached from the dashboard's drawer. */
@RunWith(RobolectricTestRunner.class)
public class FagFragmentTest {
    private Application app;

    @Before
    public void signIn() {
        app = Rider.standIns();
        Rider.signedIn(app);
    }

    @Test
    public void theQuestionsShowClosedUnderThePageTitleAndTheArrowOpensAndClosesAnAnswer() {
        DashboardActivity dashboard = Dashboard.open();
        Dashboard.tap(dashboard, app.getString(R.string.faq));
        View screen = Dashboard.screen(dashboard);
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        // Waits until four rows are laid out and the title has text, since the questions and the
        // page header arrive after the fragment shows.
        await(() -> list.getChildCount() == 4 && text(screen, R.id.tvTitle).length() > 0);

        assertEquals("Frequently asked questions", text(screen, R.id.tvTitle));
        assertEquals("Answers to the questions riders ask most: unlocking, parking, pausing and paying.", text(screen, R.id.tvSubTitle));
        String[] questions = {"How do I unlock a vehicle?", "Where can I park?", "Can I pause my ride?", "How am I charged?"};
        for (int i = 0; i < questions.length; i++) {
            View row = list.getChildAt(i);
            assertEquals(questions[i], text(row, R.id.tvSubHeading));
            // A closed row hides its heading block as well as its answer.
            assertEquals(View.GONE, row.findViewById(R.id.rlHeading).getVisibility());
            assertEquals(View.GONE, row.findViewById(R.id.expandableLayout).getVisibility());
        }

        View second = list.getChildAt(1);
        second.findViewById(R.id.ivDownArrow).performClick();
        assertEquals(View.VISIBLE, second.findViewById(R.id.expandableLayout).getVisibility());
        assertEquals("End your ride at one of the parking spots shown on the map.", text(second, R.id.tvDescription));
        // An open row's arrow is rotated 90 degrees; closing it returns it to 0.
        assertEquals(90f, second.findViewById(R.id.ivDownArrow).getRotation(), 0f);
        // Idles between taps so the first toggle has settled before the second.
        Rider.idle();
        second.findViewById(R.id.ivDownArrow).performClick();
        assertEquals(View.GONE, second.findViewById(R.id.expandableLayout).getVisibility());
        assertEquals(0f, second.findViewById(R.id.ivDownArrow).getRotation(), 0f);

        // An open row's holder, bound again to another question as the list does when it reuses it.
        Rider.idle();
        second.findViewById(R.id.ivDownArrow).performClick();
        // Rebinds the second row's holder to position 0 in place, so the same view object, second,
        // now shows the first question and is read directly.
        list.getAdapter().bindViewHolder(list.getChildViewHolder(second), 0);
        assertEquals(questions[0], text(second, R.id.tvSubHeading));
        assertEquals(View.GONE, second.findViewById(R.id.expandableLayout).getVisibility());
        assertEquals(0f, second.findViewById(R.id.ivDownArrow).getRotation(), 0f);
    }

    /**
     * Reads the text of the TextView with this id under the given view; a missing id fails the
     * test with an exception.
     */
    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }
}
