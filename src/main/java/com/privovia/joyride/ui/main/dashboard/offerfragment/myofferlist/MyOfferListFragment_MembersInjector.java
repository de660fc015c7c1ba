/*
 * Fills the fragment's session and service fields from Dagger providers when the fragment calls
 * inject on the app component. The fields are assigned directly, so they must not be private in
 * the fragment. injectMembers takes one value from each provider per call, and whether that value
 * is shared depends on the provider's scope.
 */
package com.privovia.joyride.ui.main.dashboard.offerfragment.myofferlist;

import com.privovia.joyride.api.Service;
import com.privovia.joyride.utils.sharedpreferences.Session;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MyOfferListFragment_MembersInjector implements MembersInjector<MyOfferListFragment> {
  private final Provider<Session> sessionProvider;

  private final Provider<Service> serviceProvider;

  public MyOfferListFragment_MembersInjector(
      Provider<Session> sessionProvider, Provider<Service> serviceProvider) {
    this.sessionProvider = sessionProvider;
    this.serviceProvider = serviceProvider;
  }

  public static MembersInjector<MyOfferListFragment> create(
      Provider<Session> sessionProvider, Provider<Service> serviceProvider) {
    return new MyOfferListFragment_MembersInjector(sessionProvider, serviceProvider);
  }

  @Override
  public void injectMembers(MyOfferListFragment instance) {
    injectSession(instance, sessionProvider.get());
    // Service is set after Session; both must be set before initControl builds the presenter.
    injectService(instance, serviceProvider.get());
  }

  public static void injectSession(MyOfferListFragment instance, Session session) {
    instance.session = session;
  }

  public static void injectService(MyOfferListFragment instance, Service service) {
    instance.service = service;
  }
}
