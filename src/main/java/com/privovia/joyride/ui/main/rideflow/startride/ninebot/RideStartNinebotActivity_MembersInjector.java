/*
 * Sets the five injected fields of a RideStartNinebotActivity by writing them directly. One
 * Provider is kept per dependency. injectMembers asks each provider for a value and passes it to
 * the matching static setter, in a fixed order: Ninebot manager, session, service, Bluetooth
 * helper, location manager. create is a static factory that only forwards to the constructor.
 */
package com.privovia.joyride.ui.main.rideflow.startride.ninebot;

import com.privovia.joyride.api.Service;
import com.privovia.joyride.ble.BluetoothUtils;
import com.privovia.joyride.ble.NinebotManager;
import com.privovia.joyride.locationmanager.LocationManager;
import com.privovia.joyride.utils.sharedpreferences.Session;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RideStartNinebotActivity_MembersInjector implements MembersInjector<RideStartNinebotActivity> {
  private final Provider<NinebotManager> ninebotManagerProvider;

  private final Provider<Session> sessionProvider;

  private final Provider<Service> serviceProvider;

  private final Provider<BluetoothUtils> bluetoothUtilsProvider;

  private final Provider<LocationManager> locationManagerProvider;

  /**
   * Only stores the providers and never calls them, so no dependency is built until injectMembers
   * runs.
   */
  public RideStartNinebotActivity_MembersInjector(
      Provider<NinebotManager> ninebotManagerProvider, Provider<Session> sessionProvider,
      Provider<Service> serviceProvider, Provider<BluetoothUtils> bluetoothUtilsProvider,
      Provider<LocationManager> locationManagerProvider) {
    this.ninebotManagerProvider = ninebotManagerProvider;
    this.sessionProvider = sessionProvider;
    this.serviceProvider = serviceProvider;
    this.bluetoothUtilsProvider = bluetoothUtilsProvider;
    this.locationManagerProvider = locationManagerProvider;
  }

  public static MembersInjector<RideStartNinebotActivity> create(
      Provider<NinebotManager> ninebotManagerProvider, Provider<Session> sessionProvider,
      Provider<Service> serviceProvider, Provider<BluetoothUtils> bluetoothUtilsProvider,
      Provider<LocationManager> locationManagerProvider) {
    return new RideStartNinebotActivity_MembersInjector(
        ninebotManagerProvider,
        sessionProvider,
        serviceProvider,
        bluetoothUtilsProvider,
        locationManagerProvider);
  }

  /**
   * Calls each provider's get() once per call. Whether that returns a fresh object or a shared one
   * depends on how the provider is bound, not on this class.
   */
  @Override
  public void injectMembers(RideStartNinebotActivity instance) {
    injectNinebotManager(instance, ninebotManagerProvider.get());
    injectSession(instance, sessionProvider.get());
    injectService(instance, serviceProvider.get());
    injectBluetoothUtils(instance, bluetoothUtilsProvider.get());
    injectLocationManager(instance, locationManagerProvider.get());
  }

  /**
   * The setters assign package-visible fields of the activity directly, so those fields must not
   * be private. Each setter can be used alone to set one field without touching the others.
   */
  public static void injectNinebotManager(
      RideStartNinebotActivity instance, NinebotManager ninebotManager) {
    instance.ninebotManager = ninebotManager;
  }

  public static void injectSession(
      RideStartNinebotActivity instance, Session session) {
    instance.session = session;
  }

  public static void injectService(
      RideStartNinebotActivity instance, Service service) {
    instance.service = service;
  }

  public static void injectBluetoothUtils(
      RideStartNinebotActivity instance, BluetoothUtils bluetoothUtils) {
    instance.bluetoothUtils = bluetoothUtils;
  }

  public static void injectLocationManager(
      RideStartNinebotActivity instance, LocationManager locationManager) {
    instance.locationManager = locationManager;
  }
}
