/*
 * Sets LocationUpdatesService's @Inject session field from its provider. onCreate asks the app
 * component to inject the service, and the session must be set before the location listener in
 * requestLocationUpdates reads it.
 */
package com.privovia.joyride.service;

import com.privovia.joyride.utils.sharedpreferences.Session;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LocationUpdatesService_MembersInjector implements MembersInjector<LocationUpdatesService> {
  private final Provider<Session> sessionProvider;

  public LocationUpdatesService_MembersInjector(Provider<Session> sessionProvider) {
    this.sessionProvider = sessionProvider;
  }

  public static MembersInjector<LocationUpdatesService> create(Provider<Session> sessionProvider) {
    return new LocationUpdatesService_MembersInjector(sessionProvider);
  }

  @Override
  public void injectMembers(LocationUpdatesService instance) {
    injectSession(instance, sessionProvider.get());
  }

  public static void injectSession(LocationUpdatesService instance, Session session) {
    // The session field is package-private, so this static method in the same package can assign
    // it directly.
    instance.session = session;
  }
}
