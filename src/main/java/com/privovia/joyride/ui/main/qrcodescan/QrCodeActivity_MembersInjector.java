/*
 * Fills the scanner activity's injected service and session fields from two providers, asking each
 * provider once per injectMembers call. The static inject methods set one field each and can be
 * called alone.
 */
package com.privovia.joyride.ui.main.qrcodescan;

import com.privovia.joyride.api.Service;
import com.privovia.joyride.utils.sharedpreferences.Session;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class QrCodeActivity_MembersInjector implements MembersInjector<QrCodeActivity> {
  private final Provider<Service> serviceProvider;

  private final Provider<Session> sessionProvider;

  public QrCodeActivity_MembersInjector(Provider<Service> serviceProvider,
      Provider<Session> sessionProvider) {
    this.serviceProvider = serviceProvider;
    this.sessionProvider = sessionProvider;
  }

  public static MembersInjector<QrCodeActivity> create(Provider<Service> serviceProvider,
      Provider<Session> sessionProvider) {
    return new QrCodeActivity_MembersInjector(serviceProvider, sessionProvider);
  }

  @Override
  public void injectMembers(QrCodeActivity instance) {
    // Service is set before session; each get may return a new or a shared object, as the provider
    // decides.
    injectService(instance, serviceProvider.get());
    injectSession(instance, sessionProvider.get());
  }

  public static void injectService(QrCodeActivity instance, Service service) {
    instance.service = service;
  }

  public static void injectSession(QrCodeActivity instance, Session session) {
    instance.session = session;
  }
}
