/*
 * Fills an ActivityDinarak's session and service fields. injectMembers asks each provider for a
 * value at call time, session first and then service. It hands the values to the static setters,
 * which assign the fields directly. Callers that already hold the values can call those setters
 * themselves.
 */
package com.privovia.joyride.ui.main.payment_gateway.dinarak;

import com.privovia.joyride.api.Service;
import com.privovia.joyride.utils.sharedpreferences.Session;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Dagger member injector for ActivityDinarak. It fills the package-visible session and service
 * fields.
 */
public final class ActivityDinarak_MembersInjector implements MembersInjector<ActivityDinarak> {
  /**
   * Consulted on each injectMembers call, not at construction, so the injected value is whatever
   * the provider returns at that moment.
   */
  private final Provider<Session> sessionProvider;

  private final Provider<Service> serviceProvider;

  public ActivityDinarak_MembersInjector(Provider<Session> sessionProvider, Provider<Service> serviceProvider) {
    this.sessionProvider = sessionProvider;
    this.serviceProvider = serviceProvider;
  }

  public static MembersInjector<ActivityDinarak> create(Provider<Session> sessionProvider, Provider<Service> serviceProvider) {
    return new ActivityDinarak_MembersInjector(sessionProvider, serviceProvider);
  }

  @Override
  public void injectMembers(ActivityDinarak instance) {
    injectSession(instance, sessionProvider.get());
    injectService(instance, serviceProvider.get());
  }

  public static void injectSession(ActivityDinarak instance, Session session) {
    instance.session = session;
  }

  public static void injectService(ActivityDinarak instance, Service service) {
    instance.service = service;
  }
}
