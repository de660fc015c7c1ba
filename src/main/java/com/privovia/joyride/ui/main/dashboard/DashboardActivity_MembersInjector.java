/*
 * Runs as the first step of DashboardActivity.initControl, before the toolbar and drawer are set
 * up.
 */
package com.privovia.joyride.ui.main.dashboard;

import com.privovia.joyride.utils.sharedpreferences.Session;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Dagger member injector for DashboardActivity: sets its package-visible session field.
 */
public final class DashboardActivity_MembersInjector implements MembersInjector<DashboardActivity> {
  private final Provider<Session> sessionProvider;

  public DashboardActivity_MembersInjector(Provider<Session> sessionProvider) {
    this.sessionProvider = sessionProvider;
  }

  public static MembersInjector<DashboardActivity> create(Provider<Session> sessionProvider) {
    return new DashboardActivity_MembersInjector(sessionProvider);
  }

  @Override
  public void injectMembers(DashboardActivity instance) {
    // A fresh get per injection; whether every dashboard shares one Session rests on the
    // provider's scope.
    injectSession(instance, sessionProvider.get());
  }

  public static void injectSession(DashboardActivity instance, Session session) {
    instance.session = session;
  }
}
