/*
 * Sets FagFragment's session and service from providers when initControl calls inject on the app
 * component. viewCreatedView uses the service for both of its requests, so injection has to come
 * first.
 */
package com.privovia.joyride.ui.main.dashboard.fagfragment;

import com.privovia.joyride.api.Service;
import com.privovia.joyride.utils.sharedpreferences.Session;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Dagger member injector for FagFragment: sets its package-visible session and service fields.
 */
public final class FagFragment_MembersInjector implements MembersInjector<FagFragment> {
  private final Provider<Session> sessionProvider;

  private final Provider<Service> serviceProvider;

  public FagFragment_MembersInjector(
      Provider<Session> sessionProvider, Provider<Service> serviceProvider) {
    this.sessionProvider = sessionProvider;
    this.serviceProvider = serviceProvider;
  }

  public static MembersInjector<FagFragment> create(
      Provider<Session> sessionProvider, Provider<Service> serviceProvider) {
    return new FagFragment_MembersInjector(sessionProvider, serviceProvider);
  }

  @Override
  public void injectMembers(FagFragment instance) {
    // The session is set before the service; each value comes from a fresh provider get, so
    // sharing depends on the provider's scope.
    injectSession(instance, sessionProvider.get());
    injectService(instance, serviceProvider.get());
  }

  public static void injectSession(FagFragment instance, Session session) {
    instance.session = session;
  }

  public static void injectService(FagFragment instance, Service service) {
    instance.service = service;
  }
}
