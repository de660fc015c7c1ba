/*
 * Dagger members injector that fills SplashActivity's package-private session and service fields
 * from two providers. injectMembers takes one value from each provider per call, session before
 * service; the static inject methods set a single field directly.
 */
package com.privovia.joyride.ui.main.splash;

import com.privovia.joyride.api.Service;
import com.privovia.joyride.utils.sharedpreferences.Session;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SplashActivity_MembersInjector implements MembersInjector<SplashActivity> {
  private final Provider<Session> sessionProvider;

  private final Provider<Service> serviceProvider;

  public SplashActivity_MembersInjector(
      Provider<Session> sessionProvider, Provider<Service> serviceProvider) {
    this.sessionProvider = sessionProvider;
    this.serviceProvider = serviceProvider;
  }

  public static MembersInjector<SplashActivity> create(
      Provider<Session> sessionProvider, Provider<Service> serviceProvider) {
    return new SplashActivity_MembersInjector(sessionProvider, serviceProvider);
  }

  @Override
  public void injectMembers(SplashActivity instance) {
    // Each call asks the provider again, so whether the same instance is reused depends on that
    // provider's scope.
    injectSession(instance, sessionProvider.get());
    injectService(instance, serviceProvider.get());
  }

  public static void injectSession(SplashActivity instance, Session session) {
    instance.session = session;
  }

  public static void injectService(SplashActivity instance, Service service) {
    instance.service = service;
  }
}
