/*
 * Fills the ride-start activity's four injected fields from providers kept since construction.
 * injectMembers asks each provider for a value in turn: bluetoothUtils, ogbScooterLockManager,
 * locationManager, then session. It stores each value through the matching static injector. The
 * fields are assigned after the activity exists rather than passed to a constructor, so they stay
 * unset until injectMembers has run on that instance.
 */
package com.privovia.joyride.ui.main.rideflow.startride.ogbscooter;

import com.privovia.joyride.ble.BluetoothUtils;
import com.privovia.joyride.ble.OGBScooterLockManager;
import com.privovia.joyride.locationmanager.LocationManager;
import com.privovia.joyride.utils.sharedpreferences.Session;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RideStartOGBScooterActivity_MembersInjector implements MembersInjector<RideStartOGBScooterActivity> {
  /**
   * The providers themselves are kept rather than their values, so each injectMembers call asks
   * every provider again; whether that yields a shared or a new object is up to the provider.
   */
  private final Provider<BluetoothUtils> bluetoothUtilsProvider;

  private final Provider<OGBScooterLockManager> ogbScooterLockManagerProvider;

  private final Provider<LocationManager> locationManagerProvider;

  private final Provider<Session> sessionProvider;

  public RideStartOGBScooterActivity_MembersInjector(
      Provider<BluetoothUtils> bluetoothUtilsProvider,
      Provider<OGBScooterLockManager> ogbScooterLockManagerProvider,
      Provider<LocationManager> locationManagerProvider, Provider<Session> sessionProvider) {
    this.bluetoothUtilsProvider = bluetoothUtilsProvider;
    this.ogbScooterLockManagerProvider = ogbScooterLockManagerProvider;
    this.locationManagerProvider = locationManagerProvider;
    this.sessionProvider = sessionProvider;
  }

  /**
   * Static factory that only forwards the four providers to the constructor.
   */
  public static MembersInjector<RideStartOGBScooterActivity> create(
      Provider<BluetoothUtils> bluetoothUtilsProvider,
      Provider<OGBScooterLockManager> ogbScooterLockManagerProvider,
      Provider<LocationManager> locationManagerProvider, Provider<Session> sessionProvider) {
    return new RideStartOGBScooterActivity_MembersInjector(
        bluetoothUtilsProvider, ogbScooterLockManagerProvider, locationManagerProvider, sessionProvider);
  }

  @Override
  public void injectMembers(RideStartOGBScooterActivity instance) {
    // The get calls run in this order, so if providers build objects on demand, the Bluetooth
    // helper is created before the lock manager, location manager and session.
    injectBluetoothUtils(instance, bluetoothUtilsProvider.get());
    injectOgbScooterLockManager(instance, ogbScooterLockManagerProvider.get());
    injectLocationManager(instance, locationManagerProvider.get());
    injectSession(instance, sessionProvider.get());
  }

  public static void injectBluetoothUtils(
      RideStartOGBScooterActivity instance, BluetoothUtils bluetoothUtils) {
    // This is a direct field write from another class, so the activity's field must stay visible
    // within this package and cannot be private.
    instance.bluetoothUtils = bluetoothUtils;
  }

  public static void injectOgbScooterLockManager(
      RideStartOGBScooterActivity instance, OGBScooterLockManager ogbScooterLockManager) {
    instance.ogbScooterLockManager = ogbScooterLockManager;
  }

  public static void injectLocationManager(
      RideStartOGBScooterActivity instance, LocationManager locationManager) {
    instance.locationManager = locationManager;
  }

  public static void injectSession(RideStartOGBScooterActivity instance, Session session) {
    instance.session = session;
  }
}
