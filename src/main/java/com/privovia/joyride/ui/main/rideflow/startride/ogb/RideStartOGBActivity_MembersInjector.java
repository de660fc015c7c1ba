/*
 * Fills a RideStartOGBActivity's bluetoothUtils, ogbLockManager, locationManager and session
 * fields. The four providers arrive through the constructor or the create shortcut. injectMembers
 * reads them in that order and passes each value to the static setter that assigns the matching
 * package-visible field.
 */
package com.privovia.joyride.ui.main.rideflow.startride.ogb;

import com.privovia.joyride.ble.OGBLockManager;
import com.privovia.joyride.ble.BluetoothUtils;
import com.privovia.joyride.locationmanager.LocationManager;
import com.privovia.joyride.utils.sharedpreferences.Session;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RideStartOGBActivity_MembersInjector implements MembersInjector<RideStartOGBActivity> {
  private final Provider<BluetoothUtils> bluetoothUtilsProvider;

  private final Provider<OGBLockManager> ogbLockManagerProvider;

  private final Provider<LocationManager> locationManagerProvider;

  private final Provider<Session> sessionProvider;

  /**
   * Stores the providers without calling them; no value is read until injectMembers runs.
   */
  public RideStartOGBActivity_MembersInjector(
      Provider<BluetoothUtils> bluetoothUtilsProvider, Provider<OGBLockManager> ogbLockManagerProvider,
      Provider<LocationManager> locationManagerProvider, Provider<Session> sessionProvider) {
    this.bluetoothUtilsProvider = bluetoothUtilsProvider;
    this.ogbLockManagerProvider = ogbLockManagerProvider;
    this.locationManagerProvider = locationManagerProvider;
    this.sessionProvider = sessionProvider;
  }

  public static MembersInjector<RideStartOGBActivity> create(
      Provider<BluetoothUtils> bluetoothUtilsProvider, Provider<OGBLockManager> ogbLockManagerProvider,
      Provider<LocationManager> locationManagerProvider, Provider<Session> sessionProvider) {
    return new RideStartOGBActivity_MembersInjector(
        bluetoothUtilsProvider, ogbLockManagerProvider, locationManagerProvider, sessionProvider);
  }

  /**
   * Every call reads all four providers again, so injecting the same activity twice overwrites
   * each field with what they return then.
   */
  @Override
  public void injectMembers(RideStartOGBActivity instance) {
    injectBluetoothUtils(instance, bluetoothUtilsProvider.get());
    injectOgbLockManager(instance, ogbLockManagerProvider.get());
    injectLocationManager(instance, locationManagerProvider.get());
    injectSession(instance, sessionProvider.get());
  }

  public static void injectBluetoothUtils(
      RideStartOGBActivity instance, BluetoothUtils bluetoothUtils) {
    instance.bluetoothUtils = bluetoothUtils;
  }

  /**
   * Each setter assigns one field and can be used on its own, without the providers.
   */
  public static void injectOgbLockManager(
      RideStartOGBActivity instance, OGBLockManager ogbLockManager) {
    instance.ogbLockManager = ogbLockManager;
  }

  public static void injectLocationManager(
      RideStartOGBActivity instance, LocationManager locationManager) {
    instance.locationManager = locationManager;
  }

  public static void injectSession(RideStartOGBActivity instance, Session session) {
    instance.session = session;
  }
}
