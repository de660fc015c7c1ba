/*
 * Dagger injector for the fragment's two @Inject fields. It holds one provider for each field, and
 * injectMembers takes a Session and a Service from them. The static methods write those values
 * straight into the fields, so the fields must stay non-private and in this package.
 */
package com.privovia.joyride.ui.main.dashboard.offerfragment.offerpromolist;

import com.privovia.joyride.api.Service;
import com.privovia.joyride.utils.sharedpreferences.Session;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class OfferPromoListFragment_MembersInjector implements MembersInjector<OfferPromoListFragment> {
  private final Provider<Session> sessionProvider;

  private final Provider<Service> serviceProvider;

  public OfferPromoListFragment_MembersInjector(Provider<Session> sessionProvider,
      Provider<Service> serviceProvider) {
    this.sessionProvider = sessionProvider;
    this.serviceProvider = serviceProvider;
  }

  public static MembersInjector<OfferPromoListFragment> create(Provider<Session> sessionProvider,
      Provider<Service> serviceProvider) {
    return new OfferPromoListFragment_MembersInjector(sessionProvider, serviceProvider);
  }

  @Override
  public void injectMembers(OfferPromoListFragment instance) {
    // Session is injected before Service; each call takes a fresh value from its provider.
    injectSession(instance, sessionProvider.get());
    injectService(instance, serviceProvider.get());
  }

  public static void injectSession(OfferPromoListFragment instance, Session session) {
    instance.session = session;
  }

  public static void injectService(OfferPromoListFragment instance, Service service) {
    instance.service = service;
  }
}
