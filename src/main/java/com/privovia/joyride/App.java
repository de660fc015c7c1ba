package com.privovia.joyride;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.bugfender.sdk.Bugfender;
import com.privovia.joyride.api.Foreground;
import com.privovia.joyride.aws.AWSManger;
import com.privovia.joyride.dagger.component.AppComponent;
import com.privovia.joyride.dagger.component.DaggerAppComponent;
import com.privovia.joyride.dagger.module.AppModule;
import com.privovia.joyride.dagger.module.NetworkModule;
import com.privovia.joyride.utils.FontManager;

/**
 * The application: holds the Dagger graph every screen injects itself from, and sets up what the
 * screens take for granted (foreground tracking, the Cognito user pool, logging, the default font).
 */
public class App extends Application {

    /**
     * No Bugfender key ships with the code; with an empty key Bugfender stays off and its logging
     * calls do nothing.
     */
    private static final String BUGFENDER_KEY = "";

    /**
     * Set in onCreate; getApp() returns null before the Application is created.
     */
    private static App app;

    private AppComponent appComponent;

    public static App getApp() {
        return app;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set first, so code run by the calls below can already reach App.getApp().
        app = this;
        // Registered before any activity exists, so the first activity's callbacks are counted and
        // getCurrentActivity() does not miss it.
        Foreground.init(this);
        Bugfender.init(this, BUGFENDER_KEY, false);
        AWSManger.create(this);
        FontManager.setDefaultFont(FontManager.Font.LATO_REGULAR);
        // Built last; getComponent() returns null until onCreate has run.
        appComponent = DaggerAppComponent.builder()
                .appModule(new AppModule(this))
                .networkModule(new NetworkModule())
                .build();
    }

    public AppComponent getComponent() {
        return appComponent;
    }

    public Context getContext() {
        return this;
    }

    /**
     * The activity in front, used where a call needs an Activity but has none (e.g. to ask for
     * Bluetooth to be turned on).
     */
    public Activity getCurrentActivity() {
        return Foreground.get().getCurrentActivity();
    }
}
