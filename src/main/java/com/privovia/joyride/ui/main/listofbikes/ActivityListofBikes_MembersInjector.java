/*
 * Sets the activity's three injected fields from their providers. injectMembers asks each provider
 * for a value on every call and assigns session, then service, then the location manager. The
 * static inject methods let one field be set at a time without an instance of this class. The
 * fields are written directly, so they must stay non-private in the activity.
 */
package com.privovia.joyride.ui.main.listofbikes;

import com.privovia.joyride.api.Service;
import com.privovia.joyride.locationmanager.LocationManager;
import com.privovia.joyride.utils.sharedpreferences.Session;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ActivityListofBikes_MembersInjector implements MembersInjector<ActivityListofBikes> {
  private final Provider<Session> sessionProvider;

  private final Provider<Service> serviceProvider;

  private final Provider<LocationManager> locationManagerProvider;

  /**
   * Holds providers rather than values, so each injection gets whatever get() returns at that
   * moment.
   */
  public ActivityListofBikes_MembersInjector(Provider<Session> sessionProvider,
      Provider<Service> serviceProvider, Provider<LocationManager> locationManagerProvider) {
    this.sessionProvider = sessionProvider;
    this.serviceProvider = serviceProvider;
    this.locationManagerProvider = locationManagerProvider;
  }

  public static MembersInjector<ActivityListofBikes> create(Provider<Session> sessionProvider,
      Provider<Service> serviceProvider, Provider<LocationManager> locationManagerProvider) {
    return new ActivityListofBikes_MembersInjector(sessionProvider, serviceProvider, locationManagerProvider);
  }

  @Override
  public void injectMembers(ActivityListofBikes instance) {
    injectSession(instance, sessionProvider.get());
    injectService(instance, serviceProvider.get());
    injectLocationManager(instance, locationManagerProvider.get());
  }

  public static void injectSession(ActivityListofBikes instance, Session session) {
    instance.session = session;
  }

  public static void injectService(ActivityListofBikes instance, Service service) {
    instance.service = service;
  }

  public static void injectLocationManager(ActivityListofBikes instance,
      LocationManager locationManager) {
    instance.locationManager = locationManager;
  }
}
