/*
 * Fills ActivityLogin's @Inject fields session and service. Each injectMembers call takes one
 * value from each provider and assigns it straight to the field, which is why those fields cannot
 * be private. The static injectors also let a caller set one field without going through
 * providers.
 */
package com.privovia.joyride.ui.main.login;

import com.privovia.joyride.api.Service;
import com.privovia.joyride.utils.sharedpreferences.Session;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ActivityLogin_MembersInjector implements MembersInjector<ActivityLogin> {
  private final Provider<Session> sessionProvider;

  private final Provider<Service> serviceProvider;

  public ActivityLogin_MembersInjector(Provider<Session> sessionProvider, Provider<Service> serviceProvider) {
    this.sessionProvider = sessionProvider;
    this.serviceProvider = serviceProvider;
  }

  public static MembersInjector<ActivityLogin> create(Provider<Session> sessionProvider, Provider<Service> serviceProvider) {
    return new ActivityLogin_MembersInjector(sessionProvider, serviceProvider);
  }

  @Override
  public void injectMembers(ActivityLogin instance) {
    // Session is assigned before service; each call asks the providers again instead of reusing
    // values.
    injectSession(instance, sessionProvider.get());
    injectService(instance, serviceProvider.get());
  }

  public static void injectSession(ActivityLogin instance, Session session) {
    instance.session = session;
  }

  public static void injectService(ActivityLogin instance, Service service) {
    instance.service = service;
  }
}
