/*
 * Dagger members injector that fills the fragment's session and service fields from two providers.
 * injectMembers first sets the fields reached through BackgroundLocation_MembersInjector, then
 * this class's own fields. Each provider is called twice, so the two session values, or the two
 * service values, are the same object only if the provider returns the same instance on each call.
 */
package com.privovia.joyride.ui.main.rideflow.endride.ninebotnetscooter;

import com.privovia.joyride.api.Service;
import com.privovia.joyride.ui.main.rideflow.backgroundlocation.BackgroundLocation_MembersInjector;
import com.privovia.joyride.utils.sharedpreferences.Session;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RideEndNetScooterFragment_MembersInjector implements MembersInjector<RideEndNetScooterFragment> {
  private final Provider<Session> sessionProvider;

  private final Provider<Service> serviceProvider;

  public RideEndNetScooterFragment_MembersInjector(Provider<Session> sessionProvider, Provider<Service> serviceProvider) {  
    this.sessionProvider = sessionProvider;
    this.serviceProvider = serviceProvider;
  }

  public static MembersInjector<RideEndNetScooterFragment> create(Provider<Session> sessionProvider, Provider<Service> serviceProvider) {
      return new RideEndNetScooterFragment_MembersInjector(sessionProvider, serviceProvider);
  }

  @Override
  public void injectMembers(RideEndNetScooterFragment instance) {
    // Fields reached through the BackgroundLocation injector are set before the fragment's own.
    BackgroundLocation_MembersInjector.injectSession(instance, sessionProvider.get());
    BackgroundLocation_MembersInjector.injectService(instance, serviceProvider.get());
    injectSession(instance, sessionProvider.get());
    injectService(instance, serviceProvider.get());
  }

  /**
   * Static setters let a caller set one field without building an injector; the field must be
   * visible from this package.
   */
  public static void injectSession(
      RideEndNetScooterFragment instance, Session session) {
    instance.session = session;
  }

  public static void injectService(
      RideEndNetScooterFragment instance, Service service) {
    instance.service = service;
  }
}
