/*
 * Puts a Session into ActivitySignupEmail's session field. create wraps a Session provider.
 * injectMembers asks that provider for a Session on each call and passes it to injectSession,
 * which assigns the field directly, so the field must stay visible within this package.
 */
package com.privovia.joyride.ui.main.signup_email;

import com.privovia.joyride.utils.sharedpreferences.Session;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ActivitySignupEmail_MembersInjector implements MembersInjector<ActivitySignupEmail> {
  private final Provider<Session> sessionProvider;

  public ActivitySignupEmail_MembersInjector(Provider<Session> sessionProvider) {
    this.sessionProvider = sessionProvider;
  }

  public static MembersInjector<ActivitySignupEmail> create(Provider<Session> sessionProvider) {
    return new ActivitySignupEmail_MembersInjector(sessionProvider);
  }

  @Override
  public void injectMembers(ActivitySignupEmail instance) {
    injectSession(instance, sessionProvider.get());
  }

  public static void injectSession(ActivitySignupEmail instance, Session session) {
    instance.session = session;
  }
}
