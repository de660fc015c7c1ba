/*
 * Sets the three injected fields of a RideStartNetScooterActivity. It keeps one Provider each for
 * the service, the session and the location manager, and injectMembers passes each provider's
 * value to the matching static setter in that order. create only forwards to the constructor.
 */
package com.privovia.joyride.ui.main.rideflow.startride.ninebotnetscooter;

import com.privovia.joyride.api.Service;
import com.privovia.joyride.locationmanager.LocationManager;
import com.privovia.joyride.utils.sharedpreferences.Session;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RideStartNetScooterActivity_MembersInjector implements MembersInjector<RideStartNetScooterActivity> {
  private final Provider<Service> serviceProvider;

  private final Provider<Session> sessionProvider;

  private final Provider<LocationManager> locationManagerProvider;

  /**
   * Only stores the providers; nothing is requested from them until injectMembers runs.
   */
  public RideStartNetScooterActivity_MembersInjector(
      Provider<Service> serviceProvider, Provider<Session> sessionProvider,
      Provider<LocationManager> locationManagerProvider) {
    this.serviceProvider = serviceProvider;
    this.sessionProvider = sessionProvider;
    this.locationManagerProvider = locationManagerProvider;
  }

  public static MembersInjector<RideStartNetScooterActivity> create(
      Provider<Service> serviceProvider, Provider<Session> sessionProvider,
      Provider<LocationManager> locationManagerProvider) {
    return new RideStartNetScooterActivity_MembersInjector(
        serviceProvider, sessionProvider, locationManagerProvider);
  }

  /**
   * The activity calls this through its component in initControl, so the fields are set from that
   * point on. Each get() is called once per injection.
   */
  @Override
  public void injectMembers(RideStartNetScooterActivity instance) {
    injectService(instance, serviceProvider.get());
    injectSession(instance, sessionProvider.get());
    injectLocationManager(instance, locationManagerProvider.get());
  }

  public static void injectService(
      RideStartNetScooterActivity instance, Service service) {
    // Assigns the package-visible field directly. Each setter can also be called on its own to
    // replace a single dependency.
    instance.service = service;
  }

  public static void injectSession(
      RideStartNetScooterActivity instance, Session session) {
    instance.session = session;
  }

  public static void injectLocationManager(
      RideStartNetScooterActivity instance, LocationManager locationManager) {
    instance.locationManager = locationManager;
  }
}
