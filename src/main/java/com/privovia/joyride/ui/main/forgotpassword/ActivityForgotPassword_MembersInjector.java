/*
 * Sets the activity's session field from a Provider, calling the provider once per injectMembers
 * call. The static injectSession writes the field directly, so the field has to stay visible
 * within the package.
 */
package com.privovia.joyride.ui.main.forgotpassword;

import com.privovia.joyride.utils.sharedpreferences.Session;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ActivityForgotPassword_MembersInjector implements MembersInjector<ActivityForgotPassword> {
  private final Provider<Session> sessionProvider;

  public ActivityForgotPassword_MembersInjector(Provider<Session> sessionProvider) {
    this.sessionProvider = sessionProvider;
  }

  public static MembersInjector<ActivityForgotPassword> create(Provider<Session> sessionProvider) {
    return new ActivityForgotPassword_MembersInjector(sessionProvider);
  }

  @Override
  public void injectMembers(ActivityForgotPassword instance) {
    injectSession(instance, sessionProvider.get());
  }

  public static void injectSession(ActivityForgotPassword instance, Session session) {
    instance.session = session;
  }
}
