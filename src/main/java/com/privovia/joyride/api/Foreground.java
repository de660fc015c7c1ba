package com.privovia.joyride.api;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * Tells whether the app is in the background, i.e. none of its activities is started, and which
 * activity is the current one. The Application calls init once; ToastUtil and BackgroundLocation
 * then ask get().isBackground(), App.getCurrentActivity() asks get().getCurrentActivity().
 */
public class Foreground implements Application.ActivityLifecycleCallbacks {

    private static Foreground instance;

    private Application application;

    /**
     * Activities started and not yet stopped. On a switch the next activity starts before the
     * previous one stops, so the count does not touch zero in between.
     */
    private int startedActivities;

    private Activity currentActivity;

    /**
     * A new Application (a fresh start of the app, as each Robolectric test is, in one JVM) gets a
     * fresh tracker: the old one would still name the last app's activities.
     */
    public static Foreground init(Application application) {
        // For the same Application the existing tracker is kept, so a second init does not
        // register the callbacks twice.
        if (instance == null || instance.application != application) {
            instance = new Foreground();
            instance.application = application;
            application.registerActivityLifecycleCallbacks(instance);
        }
        return instance;
    }

    public static Foreground get() {
        if (instance == null) {
            throw new IllegalStateException("Foreground is not initialised, call init(Application) first");
        }
        return instance;
    }

    public boolean isBackground() {
        return startedActivities == 0;
    }

    /**
     * The activity created or resumed last and not destroyed since; null when there is none.
     */
    public Activity getCurrentActivity() {
        return currentActivity;
    }

    @Override
    public void onActivityStarted(Activity activity) {
        startedActivities++;
    }

    @Override
    public void onActivityStopped(Activity activity) {
        startedActivities--;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        // Set on create as well as on resume, so an activity is already current during its own
        // onCreate.
        currentActivity = activity;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        currentActivity = activity;
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Only the current one is cleared; an older activity destroyed later leaves the newer one
        // in place.
        if (currentActivity == activity) {
            currentActivity = null;
        }
    }
}
