/*
 * Supplies a RideStartAXAActivity with its Bluetooth helper, AXA lock manager, location manager
 * and session. One provider for each comes in through the constructor or create. injectMembers
 * then asks them for values in a fixed order and stores each through its static setter, which
 * writes the activity's package-visible field.
 */
package com.privovia.joyride.ui.main.rideflow.startride.axalock;

import com.privovia.joyride.ble.AXALockManager;
import com.privovia.joyride.ble.BluetoothUtils;
import com.privovia.joyride.locationmanager.LocationManager;
import com.privovia.joyride.utils.sharedpreferences.Session;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RideStartAXAActivity_MembersInjector implements MembersInjector<RideStartAXAActivity> {
  private final Provider<BluetoothUtils> bluetoothUtilsProvider;

  private final Provider<AXALockManager> axaLockManagerProvider;

  private final Provider<LocationManager> locationManagerProvider;

  private final Provider<Session> sessionProvider;

  public RideStartAXAActivity_MembersInjector(
      Provider<BluetoothUtils> bluetoothUtilsProvider, Provider<AXALockManager> axaLockManagerProvider,
      Provider<LocationManager> locationManagerProvider, Provider<Session> sessionProvider) {
    this.bluetoothUtilsProvider = bluetoothUtilsProvider;
    this.axaLockManagerProvider = axaLockManagerProvider;
    this.locationManagerProvider = locationManagerProvider;
    this.sessionProvider = sessionProvider;
  }

  /**
   * create does nothing beyond calling the constructor, so either can be used to build the
   * injector.
   */
  public static MembersInjector<RideStartAXAActivity> create(
      Provider<BluetoothUtils> bluetoothUtilsProvider, Provider<AXALockManager> axaLockManagerProvider,
      Provider<LocationManager> locationManagerProvider, Provider<Session> sessionProvider) {
    return new RideStartAXAActivity_MembersInjector(
        bluetoothUtilsProvider, axaLockManagerProvider, locationManagerProvider, sessionProvider);
  }

  /**
   * All four fields are set in one pass; none is left null unless a provider returns null.
   */
  @Override
  public void injectMembers(RideStartAXAActivity instance) {
    injectBluetoothUtils(instance, bluetoothUtilsProvider.get());
    injectAxaLockManager(instance, axaLockManagerProvider.get());
    injectLocationManager(instance, locationManagerProvider.get());
    injectSession(instance, sessionProvider.get());
  }

  /**
   * Each static setter can also fill one field on its own, without any provider.
   */
  public static void injectBluetoothUtils(
      RideStartAXAActivity instance, BluetoothUtils bluetoothUtils) {
    instance.bluetoothUtils = bluetoothUtils;
  }

  public static void injectAxaLockManager(
      RideStartAXAActivity instance, AXALockManager axaLockManager) {
    instance.axaLockManager = axaLockManager;
  }

  public static void injectLocationManager(
      RideStartAXAActivity instance, LocationManager locationManager) {
    instance.locationManager = locationManager;
  }

  public static void injectSession(RideStartAXAActivity instance, Session session) {
    instance.session = session;
  }
}
