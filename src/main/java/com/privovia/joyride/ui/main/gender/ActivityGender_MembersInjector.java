/*
 * Sets an ActivityGender's session field. injectMembers draws one value from the provider each
 * time it is called, while injectSession assigns a value the caller already has.
 */
package com.privovia.joyride.ui.main.gender;

import com.privovia.joyride.utils.sharedpreferences.Session;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Dagger member injector for ActivityGender: sets its package-visible session field.
 */
public final class ActivityGender_MembersInjector implements MembersInjector<ActivityGender> {
  private final Provider<Session> sessionProvider;

  public ActivityGender_MembersInjector(Provider<Session> sessionProvider) {
    this.sessionProvider = sessionProvider;
  }

  public static MembersInjector<ActivityGender> create(Provider<Session> sessionProvider) {
    return new ActivityGender_MembersInjector(sessionProvider);
  }

  @Override
  public void injectMembers(ActivityGender instance) {
    // The provider is asked again on every call, so each injection gets whatever the provider
    // returns at that moment.
    injectSession(instance, sessionProvider.get());
  }

  public static void injectSession(ActivityGender instance, Session session) {
    instance.session = session;
  }
}
