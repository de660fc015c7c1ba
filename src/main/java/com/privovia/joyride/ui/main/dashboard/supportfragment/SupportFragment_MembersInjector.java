/*
 * Fills a SupportFragment's service and session fields from two providers. injectMembers asks each
 * provider for a value only when it is called, service first and then session, and passes the
 * values to the static setters. Those setters write the fields directly, so the fragment must keep
 * them package-visible. Callers that already hold the values can call the setters and skip the
 * providers.
 */
package com.privovia.joyride.ui.main.dashboard.supportfragment;

import com.privovia.joyride.api.Service;
import com.privovia.joyride.utils.sharedpreferences.Session;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Dagger member injector for SupportFragment: sets its package-visible service and session
 * fields.
 */
public final class SupportFragment_MembersInjector implements MembersInjector<SupportFragment> {
  /**
   * Read on each injectMembers call rather than at construction.
   */
  private final Provider<Service> serviceProvider;

  private final Provider<Session> sessionProvider;

  public SupportFragment_MembersInjector(
      Provider<Service> serviceProvider, Provider<Session> sessionProvider) {
    this.serviceProvider = serviceProvider;
    this.sessionProvider = sessionProvider;
  }

  public static MembersInjector<SupportFragment> create(
      Provider<Service> serviceProvider, Provider<Session> sessionProvider) {
    return new SupportFragment_MembersInjector(serviceProvider, sessionProvider);
  }

  @Override
  public void injectMembers(SupportFragment instance) {
    injectService(instance, serviceProvider.get());
    injectSession(instance, sessionProvider.get());
  }

  public static void injectService(SupportFragment instance, Service service) {
    instance.service = service;
  }

  public static void injectSession(SupportFragment instance, Session session) {
    instance.session = session;
  }
}
