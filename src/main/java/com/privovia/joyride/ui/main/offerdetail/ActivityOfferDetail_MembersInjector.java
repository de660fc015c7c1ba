/*
 * Fills ActivityOfferDetail's injected session and service fields from two providers. Each
 * injectMembers call asks each provider once, session first and then service. It assigns by direct
 * field access, so those fields cannot be private in the activity. The static inject methods let a
 * caller set a single field without building an injector.
 */
package com.privovia.joyride.ui.main.offerdetail;

import com.privovia.joyride.api.Service;
import com.privovia.joyride.utils.sharedpreferences.Session;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ActivityOfferDetail_MembersInjector implements MembersInjector<ActivityOfferDetail> {
  private final Provider<Session> sessionProvider;

  private final Provider<Service> serviceProvider;

  public ActivityOfferDetail_MembersInjector(
      Provider<Session> sessionProvider, Provider<Service> serviceProvider) {
    this.sessionProvider = sessionProvider;
    this.serviceProvider = serviceProvider;
  }

  public static MembersInjector<ActivityOfferDetail> create(
      Provider<Session> sessionProvider, Provider<Service> serviceProvider) {
    return new ActivityOfferDetail_MembersInjector(sessionProvider, serviceProvider);
  }

  @Override
  public void injectMembers(ActivityOfferDetail instance) {
    injectSession(instance, sessionProvider.get());
    injectService(instance, serviceProvider.get());
  }

  public static void injectSession(ActivityOfferDetail instance, Session session) {
    instance.session = session;
  }

  public static void injectService(ActivityOfferDetail instance, Service service) {
    instance.service = service;
  }
}
