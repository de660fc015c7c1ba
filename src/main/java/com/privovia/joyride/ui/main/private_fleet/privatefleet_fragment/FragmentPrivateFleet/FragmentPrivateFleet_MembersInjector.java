/*
 * Fills the session and service fields of a FragmentPrivateFleet from two providers. injectMembers
 * asks each provider for a value, session first, and hands it to the matching static setter.
 */
package com.privovia.joyride.ui.main.private_fleet.privatefleet_fragment.FragmentPrivateFleet;

import com.privovia.joyride.api.Service;
import com.privovia.joyride.utils.sharedpreferences.Session;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Dagger member injector for FragmentPrivateFleet. It fills the package-visible session and
 * service fields.
 */
public final class FragmentPrivateFleet_MembersInjector implements MembersInjector<FragmentPrivateFleet> {
  private final Provider<Session> sessionProvider;

  private final Provider<Service> serviceProvider;

  public FragmentPrivateFleet_MembersInjector(Provider<Session> sessionProvider, Provider<Service> serviceProvider) {
    this.sessionProvider = sessionProvider;
    this.serviceProvider = serviceProvider;
  }

  public static MembersInjector<FragmentPrivateFleet> create(Provider<Session> sessionProvider, Provider<Service> serviceProvider) {
    return new FragmentPrivateFleet_MembersInjector(sessionProvider, serviceProvider);
  }

  /**
   * Calls get on both providers at each injection, and the fragment keeps whatever they return at
   * that time.
   */
  @Override
  public void injectMembers(FragmentPrivateFleet instance) {
    injectSession(instance, sessionProvider.get());
    injectService(instance, serviceProvider.get());
  }

  /**
   * Writes the field directly, which works only because the field is package-visible and this
   * class sits in the same package.
   */
  public static void injectSession(FragmentPrivateFleet instance, Session session) {
    instance.session = session;
  }

  public static void injectService(FragmentPrivateFleet instance, Service service) {
    instance.service = service;
  }
}
