/*
 * Dagger member injector that sets ProfileFragment's package-visible session and service fields
 * from their providers. injectMembers takes one instance from each provider per call, session
 * first. The static injectSession and injectService let a component set a single field directly.
 */
package com.privovia.joyride.ui.main.dashboard.homefragment.profile;

import com.privovia.joyride.api.Service;
import com.privovia.joyride.utils.sharedpreferences.Session;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ProfileFragment_MembersInjector implements MembersInjector<ProfileFragment> {
  private final Provider<Session> sessionProvider;

  private final Provider<Service> serviceProvider;

  public ProfileFragment_MembersInjector(
      Provider<Session> sessionProvider, Provider<Service> serviceProvider) {
    this.sessionProvider = sessionProvider;
    this.serviceProvider = serviceProvider;
  }

  public static MembersInjector<ProfileFragment> create(
      Provider<Session> sessionProvider, Provider<Service> serviceProvider) {
    return new ProfileFragment_MembersInjector(sessionProvider, serviceProvider);
  }

  @Override
  public void injectMembers(ProfileFragment instance) {
    // Direct field assignment works only because the target fields are non-private and in this
    // package.
    injectSession(instance, sessionProvider.get());
    injectService(instance, serviceProvider.get());
  }

  public static void injectSession(ProfileFragment instance, Session session) {
    instance.session = session;
  }

  public static void injectService(ProfileFragment instance, Service service) {
    instance.service = service;
  }
}
