/*
 * Follows the first launch from the splash screen through the intro slides to the login screen.
 * The splash is left to run three seconds of main-looper time, then the intent it started is used
 * to build the intro. Two swipes move the pager to its third slide, where the next button reads
 * done, and tapping it starts the login and finishes the intro. The swipe helper moves the looper
 * clock itself, so pager scrolling finishes without real time passing.
 */
package com.privovia.joyride.ui.main.intro;

import static java.util.concurrent.TimeUnit.MILLISECONDS;
import static java.util.concurrent.TimeUnit.SECONDS;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.privovia.joyride.R;
import com.privovia.joyride.Rider;
import com.privovia.joyride.ui.main.login.ActivityLogin;
import com.privovia.joyride.ui.main.splash.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The intro slides the splash opens on the first launch. */
@RunWith(RobolectricTestRunner.class)
public class IntroActivityTest {

    @Test
    public void swipingThroughTheSlidesTurnsNextIntoDoneWhichOpensTheLogin() {
        Application app = Rider.standIns();
        Robolectric.buildActivity(SplashActivity.class).setup();
        // The splash hands over only after this much main-looper time has passed.
        shadowOf(Looper.getMainLooper()).idleFor(3, SECONDS);
        Intent toIntro = shadowOf(app).getNextStartedActivity();
        assertEquals(IntroActivity.class.getName(), toIntro.getComponent().getClassName());

        // Built from the captured intent so the intro gets exactly what the splash sent.
        IntroActivity intro = Robolectric.buildActivity(IntroActivity.class, toIntro).setup().get();
        ViewPager slides = intro.findViewById(R.id.viewpager);
        TextView next = intro.findViewById(R.id.btnNext);
        assertEquals(app.getString(R.string.next), next.getText().toString());
        swipeLeft(slides);
        swipeLeft(slides);
        // Two swipes from slide 0 land on slide 2, the last one, where the button text changes.
        assertEquals(2, slides.getCurrentItem());
        assertEquals(app.getString(R.string.done), next.getText().toString());

        next.performClick();
        Rider.idle();
        assertEquals(ActivityLogin.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        // The intro closes itself after starting the login.
        assertTrue(intro.isFinishing());
    }

    /** A finger drawn right to left over half the slide in 60 ms. */
    private static void swipeLeft(ViewPager slides) {
        slides.beginFakeDrag();
        // Six moves of a twelfth of the width each add up to half the slide; for a 1080-pixel
        // pager that is 90 pixels a move, 540 in all.
        for (int i = 0; i < 6; i++) {
            // Advancing the clock between moves gives the drag a speed the pager can measure.
            shadowOf(Looper.getMainLooper()).idleFor(10, MILLISECONDS);
            slides.fakeDragBy(-slides.getWidth() / 12f);
        }
        slides.endFakeDrag();
        // The screen's frames for a second: the slide settles as it is drawn.
        View screen = slides.getRootView();
        // An off-screen bitmap the size of the root view, so drawing needs no real display.
        Canvas frame = new Canvas(Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888));
        for (int i = 0; i < 60; i++) {
            // 60 frames of 16 ms cover about 0.96 seconds of animation.
            shadowOf(Looper.getMainLooper()).idleFor(16, MILLISECONDS);
            screen.draw(frame);
        }
    }
}
