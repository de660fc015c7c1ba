/*
 * Sets the fragment's Session and Service fields from their providers. injectMembers first fills
 * the fields declared in BackgroundLocation through that class's injector, then this class's own
 * fields. Each provider is called once per field, so whether both levels share one object depends
 * on the provider's scope.
 */
package com.privovia.joyride.ui.main.rideflow.endride.ogg;

import com.privovia.joyride.api.Service;
import com.privovia.joyride.ui.main.rideflow.backgroundlocation.BackgroundLocation_MembersInjector;
import com.privovia.joyride.utils.sharedpreferences.Session;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RideEndOGGFragment_MembersInjector implements MembersInjector<RideEndOGGFragment> {
  private final Provider<Session> sessionProvider;
  private final Provider<Service> serviceProvider;

  public RideEndOGGFragment_MembersInjector(Provider<Session> sessionProvider
  ,Provider<Service> serviceProvider
  ) {
    this.sessionProvider = sessionProvider;

    this.serviceProvider = serviceProvider;
  }

  public static MembersInjector<RideEndOGGFragment> create(Provider<Session> sessionProvider, 
     Provider<Service> serviceProvider) {
      return new RideEndOGGFragment_MembersInjector(
    sessionProvider, 
     serviceProvider);
}

  @Override
  public void injectMembers(RideEndOGGFragment instance) {
    BackgroundLocation_MembersInjector.injectSession(instance, sessionProvider.get());
    BackgroundLocation_MembersInjector.injectService(instance, serviceProvider.get());
    injectSession(instance, sessionProvider.get());
    injectService(instance, serviceProvider.get());
  }

  /**
   * Writes the package-visible field directly, which is why the fragment's injected fields are not
   * private.
   */
  public static void injectSession(RideEndOGGFragment instance, Session session) {
    instance.session = session;
  }

  public static void injectService(RideEndOGGFragment instance, Service service) {
    instance.service = service;
  }
}
