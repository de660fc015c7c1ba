/*
 * Gives a FragmentRideStart its session: injectMembers takes a value from the single provider and
 * stores it through injectSession.
 */
package com.privovia.joyride.ui.main.rideflow.startride.fragment;

import com.privovia.joyride.utils.sharedpreferences.Session;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FragmentRideStart_MembersInjector implements MembersInjector<FragmentRideStart> {
  private final Provider<Session> sessionProvider;

  public FragmentRideStart_MembersInjector(Provider<Session> sessionProvider) {
    this.sessionProvider = sessionProvider;
  }

  public static MembersInjector<FragmentRideStart> create(Provider<Session> sessionProvider) {
    return new FragmentRideStart_MembersInjector(sessionProvider);
  }

  @Override
  public void injectMembers(FragmentRideStart instance) {
    injectSession(instance, sessionProvider.get());
  }

  /**
   * Assigns the package-visible field directly, and can also be called with a session obtained
   * elsewhere.
   */
  public static void injectSession(FragmentRideStart instance, Session session) {
    instance.session = session;
  }
}
