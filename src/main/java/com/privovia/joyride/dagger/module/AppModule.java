/*
 * The constructor creates the one Session from the Application, so every manager shares that
 * Session instead of building its own. Each @Provides method is marked @Singleton, so within a
 * component Dagger calls it once and hands the same instance to every injection point.
 */
package com.privovia.joyride.dagger.module;

import android.app.Application;

import com.privovia.joyride.ble.AXALockManager;
import com.privovia.joyride.ble.BluetoothUtils;
import com.privovia.joyride.ble.NinebotManager;
import com.privovia.joyride.ble.OGBLockManager;
import com.privovia.joyride.ble.OGBScooterLockManager;
import com.privovia.joyride.locationmanager.LocationManager;
import com.privovia.joyride.utils.sharedpreferences.Session;

import javax.inject.Singleton;

import dagger.Module;
import dagger.Provides;

/**
 * The app-wide objects: the Application, one Session, the Bluetooth helper, the lock managers and
 * the location helper. The managers are built on the Application context and the module's
 * Session.
 */
@Module
public class AppModule {
    private final Application application;
    private final Session session;

    public AppModule(Application application) {
        this.application = application;
        // Built eagerly at construction, before any provider runs, so provideSession and all the
        // managers see the same instance.
        this.session = new Session(application);
    }

    @Provides
    @Singleton
    Session provideSession() {
        return session;
    }

    @Provides
    @Singleton
    Application providesApplication() {
        return application;
    }

    @Provides
    @Singleton
    BluetoothUtils provideBluetoothUtils() {
        return new BluetoothUtils(application, session);
    }

    @Provides
    @Singleton
    OGBLockManager provideOGBLockManager() {
        return new OGBLockManager(application, session);
    }

    @Provides
    @Singleton
    LocationManager provideLocation() {
        // This LocationManager is the app's own class, not android.location.LocationManager, and
        // takes only the Application, not the Session.
        return new LocationManager(application);
    }

    @Provides
    @Singleton
    AXALockManager provideAXALockManager() {
        return new AXALockManager(application, session);
    }

    @Provides
    @Singleton
    NinebotManager provideNineBotManger() {
        return new NinebotManager(application, session);
    }

    @Provides
    @Singleton
    OGBScooterLockManager provideOgbScooterLockManager() {
        return new OGBScooterLockManager(application, session);
    }
}
