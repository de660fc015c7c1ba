/*
 * Sets ActivityVerification's session and service fields from Dagger providers whenever
 * injectMembers runs. The static setters write the fields directly, so those fields must stay
 * non-private for these assignments to compile. Whether the same Session and Service are reused
 * across activities depends on how each provider is scoped.
 */
package com.privovia.joyride.ui.main.varification;

import com.privovia.joyride.api.Service;
import com.privovia.joyride.utils.sharedpreferences.Session;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ActivityVerification_MembersInjector implements MembersInjector<ActivityVerification> {
  private final Provider<Session> sessionProvider;

  private final Provider<Service> serviceProvider;

  public ActivityVerification_MembersInjector(Provider<Session> sessionProvider,
      Provider<Service> serviceProvider) {
    this.sessionProvider = sessionProvider;
    this.serviceProvider = serviceProvider;
  }

  public static MembersInjector<ActivityVerification> create(Provider<Session> sessionProvider,
      Provider<Service> serviceProvider) {
    return new ActivityVerification_MembersInjector(sessionProvider, serviceProvider);
  }

  @Override
  public void injectMembers(ActivityVerification instance) {
    // Session is set before Service. Each get() call returns whatever the provider supplies at
    // that moment.
    injectSession(instance, sessionProvider.get());
    injectService(instance, serviceProvider.get());
  }

  public static void injectSession(ActivityVerification instance, Session session) {
    instance.session = session;
  }

  public static void injectService(ActivityVerification instance, Service service) {
    instance.service = service;
  }
}
