/*
 * Fills the service and session fields of a MapFragment from Dagger providers. injectMembers takes
 * one value from each provider, service first and then session, and passes them to the static
 * inject methods. Those methods assign the fields directly, so the fields cannot be private.
 * create gives the same result as the constructor.
 */
package com.privovia.joyride.ui.main.dashboard.homefragment.map;

import com.privovia.joyride.api.Service;
import com.privovia.joyride.utils.sharedpreferences.Session;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MapFragment_MembersInjector implements MembersInjector<MapFragment> {
  private final Provider<Service> serviceProvider;

  private final Provider<Session> sessionProvider;

  public MapFragment_MembersInjector(
      Provider<Service> serviceProvider, Provider<Session> sessionProvider) {
    this.serviceProvider = serviceProvider;
    this.sessionProvider = sessionProvider;
  }

  public static MembersInjector<MapFragment> create(
      Provider<Service> serviceProvider, Provider<Session> sessionProvider) {
    return new MapFragment_MembersInjector(serviceProvider, sessionProvider);
  }

  /**
   * Each call asks both providers again, so whether the fragment gets a shared or a new instance
   * depends on how those providers are scoped.
   */
  @Override
  public void injectMembers(MapFragment instance) {
    injectService(instance, serviceProvider.get());
    injectSession(instance, sessionProvider.get());
  }

  public static void injectService(MapFragment instance, Service service) {
    instance.service = service;
  }

  public static void injectSession(MapFragment instance, Session session) {
    instance.session = session;
  }
}
