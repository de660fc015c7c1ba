/*
 * Fills WalletFragment's injected session and service fields: injectMembers takes one value from
 * each provider per call, session first, and passes it to the matching static injector, which a
 * component can also call directly.
 */
package com.privovia.joyride.ui.main.dashboard.homefragment.wallet;

import com.privovia.joyride.api.Service;
import com.privovia.joyride.utils.sharedpreferences.Session;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class WalletFragment_MembersInjector implements MembersInjector<WalletFragment> {
  private final Provider<Session> sessionProvider;

  private final Provider<Service> serviceProvider;

  public WalletFragment_MembersInjector(
      Provider<Session> sessionProvider, Provider<Service> serviceProvider) {
    this.sessionProvider = sessionProvider;
    this.serviceProvider = serviceProvider;
  }

  public static MembersInjector<WalletFragment> create(
      Provider<Session> sessionProvider, Provider<Service> serviceProvider) {
    return new WalletFragment_MembersInjector(sessionProvider, serviceProvider);
  }

  @Override
  public void injectMembers(WalletFragment instance) {
    injectSession(instance, sessionProvider.get());
    injectService(instance, serviceProvider.get());
  }

  public static void injectSession(WalletFragment instance, Session session) {
    // Writes the package-private field directly, which is why this class must sit in
    // WalletFragment's package.
    instance.session = session;
  }

  public static void injectService(WalletFragment instance, Service service) {
    instance.service = service;
  }
}
