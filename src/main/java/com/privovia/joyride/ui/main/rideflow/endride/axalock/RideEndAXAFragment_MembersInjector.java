/*
 * Fills a fragment's session and service fields from Dagger providers. `injectMembers` first sets
 * them through the `BackgroundLocation` injector's static setters and then again through this
 * class's own, so each provider's `get()` is called twice per injection. The static setters can
 * also be called directly by a component, without creating an injector.
 */
package com.privovia.joyride.ui.main.rideflow.endride.axalock;

import com.privovia.joyride.api.Service;
import com.privovia.joyride.ui.main.rideflow.backgroundlocation.BackgroundLocation_MembersInjector;
import com.privovia.joyride.utils.sharedpreferences.Session;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RideEndAXAFragment_MembersInjector implements MembersInjector<RideEndAXAFragment> {
  private final Provider<Session> sessionProvider;

  private final Provider<Service> serviceProvider;

  public RideEndAXAFragment_MembersInjector(
      Provider<Session> sessionProvider, Provider<Service> serviceProvider) {
    this.sessionProvider = sessionProvider;
    this.serviceProvider = serviceProvider;
  }

  public static MembersInjector<RideEndAXAFragment> create(
      Provider<Session> sessionProvider, Provider<Service> serviceProvider) {
    return new RideEndAXAFragment_MembersInjector(sessionProvider, serviceProvider);
  }

  @Override
  public void injectMembers(RideEndAXAFragment instance) {
    BackgroundLocation_MembersInjector.injectSession(instance, sessionProvider.get());
    BackgroundLocation_MembersInjector.injectService(instance, serviceProvider.get());
    // `get()` is called again here rather than reusing the values fetched for the
    // `BackgroundLocation` setters above, and these writes happen last.
    injectSession(instance, sessionProvider.get());
    injectService(instance, serviceProvider.get());
  }

  /**
   * Assigns whatever it is given, null included, with no check.
   */
  public static void injectSession(RideEndAXAFragment instance, Session session) {
    instance.session = session;
  }

  public static void injectService(RideEndAXAFragment instance, Service service) {
    instance.service = service;
  }
}
