/*
 * Fills the fragment's injected fields from three providers: session, service and location
 * manager. Session and service are set twice, once through the BackgroundLocation setters and once
 * through this class's own setters. Each set calls its provider's get again, so whether both
 * fields hold the same object depends on that provider.
 */
package com.privovia.joyride.ui.main.rideflow.endride.ninebot;

import com.privovia.joyride.api.Service;
import com.privovia.joyride.locationmanager.LocationManager;
import com.privovia.joyride.ui.main.rideflow.backgroundlocation.BackgroundLocation_MembersInjector;
import com.privovia.joyride.utils.sharedpreferences.Session;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RideEndNinebotFragment_MembersInjector implements MembersInjector<RideEndNinebotFragment> {
  private final Provider<Session> sessionProvider;

  private final Provider<Service> serviceProvider;

  private final Provider<LocationManager> locationManagerProvider;

  public RideEndNinebotFragment_MembersInjector(Provider<Session> sessionProvider, Provider<Service> serviceProvider,
      Provider<LocationManager> locationManagerProvider) {
    this.sessionProvider = sessionProvider;
    this.serviceProvider = serviceProvider;
    this.locationManagerProvider = locationManagerProvider;
  }

  public static MembersInjector<RideEndNinebotFragment> create(Provider<Session> sessionProvider,
      Provider<Service> serviceProvider, Provider<LocationManager> locationManagerProvider) {
    return new RideEndNinebotFragment_MembersInjector(sessionProvider, serviceProvider, locationManagerProvider);
  }

  @Override
  public void injectMembers(RideEndNinebotFragment instance) {
    // The superclass fields are set first, then the location manager, then this class's own
    // session and service.
    BackgroundLocation_MembersInjector.injectSession(instance, sessionProvider.get());
    BackgroundLocation_MembersInjector.injectService(instance, serviceProvider.get());
    injectLocationManager(instance, locationManagerProvider.get());
    injectSession(instance, sessionProvider.get());
    injectService(instance, serviceProvider.get());
  }

  /**
   * These static setters each assign one field directly, so a single dependency can be set without
   * using the providers.
   */
  public static void injectLocationManager(RideEndNinebotFragment instance,
      LocationManager locationManager) {
    instance.locationManager = locationManager;
  }

  public static void injectSession(RideEndNinebotFragment instance, Session session) {
    instance.session = session;
  }

  public static void injectService(RideEndNinebotFragment instance, Service service) {
    instance.service = service;
  }
}
