/*
 * Fills the session and service fields of a BackgroundLocation through Dagger's MembersInjector
 * contract. The two providers are captured once at construction. Each injectMembers call takes a
 * value from each provider and assigns it straight into the instance's fields. The static helpers
 * can also set one field at a time.
 */
package com.privovia.joyride.ui.main.rideflow.backgroundlocation;

import com.privovia.joyride.api.Service;
import com.privovia.joyride.utils.sharedpreferences.Session;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BackgroundLocation_MembersInjector implements MembersInjector<BackgroundLocation> {
  private final Provider<Session> sessionProvider;

  private final Provider<Service> serviceProvider;

  public BackgroundLocation_MembersInjector(
      Provider<Session> sessionProvider, Provider<Service> serviceProvider) {
    this.sessionProvider = sessionProvider;
    this.serviceProvider = serviceProvider;
  }

  public static MembersInjector<BackgroundLocation> create(
      Provider<Session> sessionProvider, Provider<Service> serviceProvider) {
    return new BackgroundLocation_MembersInjector(sessionProvider, serviceProvider);
  }

  @Override
  public void injectMembers(BackgroundLocation instance) {
    // Both providers are asked again on every call, so the scope of each binding decides whether
    // instances are shared.
    injectSession(instance, sessionProvider.get());
    injectService(instance, serviceProvider.get());
  }

  public static void injectSession(BackgroundLocation instance, Session session) {
    instance.session = session;
  }

  public static void injectService(BackgroundLocation instance, Service service) {
    instance.service = service;
  }
}
