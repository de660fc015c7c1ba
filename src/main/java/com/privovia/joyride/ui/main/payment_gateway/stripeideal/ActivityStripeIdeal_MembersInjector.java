/*
 * Sets an ActivityStripeIdeal's session field. injectMembers draws one value from the provider at
 * call time, while injectSession assigns a given value directly. A caller that already holds a
 * Session can therefore skip the provider.
 */
package com.privovia.joyride.ui.main.payment_gateway.stripeideal;

import com.privovia.joyride.utils.sharedpreferences.Session;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Dagger member injector for ActivityStripeIdeal. It fills the package-visible session field.
 */
public final class ActivityStripeIdeal_MembersInjector implements MembersInjector<ActivityStripeIdeal> {
  private final Provider<Session> sessionProvider;

  public ActivityStripeIdeal_MembersInjector(Provider<Session> sessionProvider) {
    this.sessionProvider = sessionProvider;
  }

  public static MembersInjector<ActivityStripeIdeal> create(Provider<Session> sessionProvider) {
    return new ActivityStripeIdeal_MembersInjector(sessionProvider);
  }

  @Override
  public void injectMembers(ActivityStripeIdeal instance) {
    // The provider is asked again on each call, not once at construction.
    injectSession(instance, sessionProvider.get());
  }

  public static void injectSession(ActivityStripeIdeal instance, Session session) {
    instance.session = session;
  }
}
