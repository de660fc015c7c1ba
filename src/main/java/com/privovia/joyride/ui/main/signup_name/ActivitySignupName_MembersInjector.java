/*
 * Puts a Session into ActivitySignupName's session field. create wraps a Session provider.
 * injectMembers asks that provider for a Session on each call and passes it to injectSession,
 * which assigns the field directly, so the field must stay visible within this package.
 */
package com.privovia.joyride.ui.main.signup_name;

import com.privovia.joyride.utils.sharedpreferences.Session;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ActivitySignupName_MembersInjector implements MembersInjector<ActivitySignupName> {
  private final Provider<Session> sessionProvider;

  public ActivitySignupName_MembersInjector(Provider<Session> sessionProvider) {
    this.sessionProvider = sessionProvider;
  }

  public static MembersInjector<ActivitySignupName> create(Provider<Session> sessionProvider) {
    return new ActivitySignupName_MembersInjector(sessionProvider);
  }

  @Override
  public void injectMembers(ActivitySignupName instance) {
    injectSession(instance, sessionProvider.get());
  }

  public static void injectSession(ActivitySignupName instance, Session session) {
    instance.session = session;
  }
}
