/*
 * Dagger member injector that writes a Session and a Service into a StatsFragment's
 * package-private fields, each value taken fresh from its Provider on every injectMembers call.
 */
package com.privovia.joyride.ui.main.dashboard.homefragment.stats;

import com.privovia.joyride.api.Service;
import com.privovia.joyride.utils.sharedpreferences.Session;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class StatsFragment_MembersInjector implements MembersInjector<StatsFragment> {
  private final Provider<Session> sessionProvider;

  private final Provider<Service> serviceProvider;

  public StatsFragment_MembersInjector(
      Provider<Session> sessionProvider, Provider<Service> serviceProvider) {
    this.sessionProvider = sessionProvider;
    this.serviceProvider = serviceProvider;
  }

  public static MembersInjector<StatsFragment> create(
      Provider<Session> sessionProvider, Provider<Service> serviceProvider) {
    return new StatsFragment_MembersInjector(sessionProvider, serviceProvider);
  }

  @Override
  public void injectMembers(StatsFragment instance) {
    // Session is set before Service; both static inject methods can also be called on their own
    // with values already in hand.
    injectSession(instance, sessionProvider.get());
    injectService(instance, serviceProvider.get());
  }

  public static void injectSession(StatsFragment instance, Session session) {
    instance.session = session;
  }

  public static void injectService(StatsFragment instance, Service service) {
    instance.service = service;
  }
}
