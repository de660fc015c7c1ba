/*
 * Dagger injector that sets the Session field of an ActivitySignup. create wraps a Session
 * provider; injectMembers asks that provider for a Session on each call and hands it to
 * injectSession, which assigns the package-visible field directly.
 */
package com.privovia.joyride.ui.main.signup;

import com.privovia.joyride.utils.sharedpreferences.Session;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ActivitySignup_MembersInjector implements MembersInjector<ActivitySignup> {
  private final Provider<Session> sessionProvider;

  public ActivitySignup_MembersInjector(Provider<Session> sessionProvider) {
    this.sessionProvider = sessionProvider;
  }

  public static MembersInjector<ActivitySignup> create(Provider<Session> sessionProvider) {
    return new ActivitySignup_MembersInjector(sessionProvider);
  }

  @Override
  public void injectMembers(ActivitySignup instance) {
    // The provider is asked again on every call; whether it returns the same Session depends on
    // how it was bound.
    injectSession(instance, sessionProvider.get());
  }

  public static void injectSession(ActivitySignup instance, Session session) {
    instance.session = session;
  }
}
