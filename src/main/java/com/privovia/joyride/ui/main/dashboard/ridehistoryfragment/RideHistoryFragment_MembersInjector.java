/*
 * Fills the fragment's injected service and session fields. injectMembers takes one instance from
 * each provider and passes it to the static setters, which write the package-visible fields
 * directly, so those fields cannot be private.
 */
package com.privovia.joyride.ui.main.dashboard.ridehistoryfragment;

import com.privovia.joyride.api.Service;
import com.privovia.joyride.utils.sharedpreferences.Session;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RideHistoryFragment_MembersInjector implements MembersInjector<RideHistoryFragment> {
  private final Provider<Service> serviceProvider;

  private final Provider<Session> sessionProvider;

  public RideHistoryFragment_MembersInjector(Provider<Service> serviceProvider,
      Provider<Session> sessionProvider) {
    this.serviceProvider = serviceProvider;
    this.sessionProvider = sessionProvider;
  }

  public static MembersInjector<RideHistoryFragment> create(Provider<Service> serviceProvider,
      Provider<Session> sessionProvider) {
    return new RideHistoryFragment_MembersInjector(serviceProvider, sessionProvider);
  }

  @Override
  public void injectMembers(RideHistoryFragment instance) {
    // The service is set before the session; whether get() returns a new or a shared instance
    // depends on the provider's scope.
    injectService(instance, serviceProvider.get());
    injectSession(instance, sessionProvider.get());
  }

  public static void injectService(RideHistoryFragment instance, Service service) {
    instance.service = service;
  }

  public static void injectSession(RideHistoryFragment instance, Session session) {
    instance.session = session;
  }
}
