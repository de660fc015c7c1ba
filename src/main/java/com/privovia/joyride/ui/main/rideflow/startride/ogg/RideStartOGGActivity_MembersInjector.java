/*
 * Fills the activity's injected fields locationManager, session and service from Dagger providers.
 * injectMembers calls get once on each provider per call, and the static inject methods each set
 * one field from a given value. initControl calls the app component's inject before reading
 * session, so these fields are null until then.
 */
package com.privovia.joyride.ui.main.rideflow.startride.ogg;

import com.privovia.joyride.api.Service;
import com.privovia.joyride.locationmanager.LocationManager;
import com.privovia.joyride.utils.sharedpreferences.Session;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RideStartOGGActivity_MembersInjector implements MembersInjector<RideStartOGGActivity> {
  private final Provider<LocationManager> locationManagerProvider;

  private final Provider<Session> sessionProvider;

  private final Provider<Service> serviceProvider;

  public RideStartOGGActivity_MembersInjector(Provider<LocationManager> locationManagerProvider, Provider<Session> sessionProvider, Provider<Service> serviceProvider) {
    this.locationManagerProvider = locationManagerProvider;
    this.sessionProvider = sessionProvider;
    this.serviceProvider = serviceProvider;
  }

  public static MembersInjector<RideStartOGGActivity> create(Provider<LocationManager> locationManagerProvider, Provider<Session> sessionProvider, Provider<Service> serviceProvider) {
    return new RideStartOGGActivity_MembersInjector(locationManagerProvider, sessionProvider, serviceProvider);
  }

  @Override
  public void injectMembers(RideStartOGGActivity instance) {
    // The fields are assigned directly, so they must stay non-private in the activity.
    instance.locationManager = locationManagerProvider.get();
    instance.session = sessionProvider.get();
    instance.service = serviceProvider.get();
  }

  public static void injectLocationManager(RideStartOGGActivity instance, LocationManager locationManager) {
    instance.locationManager = locationManager;
  }

  public static void injectSession(RideStartOGGActivity instance, Session session) {
    instance.session = session;
  }

  public static void injectService(RideStartOGGActivity instance, Service service) {
    instance.service = service;
  }
}
