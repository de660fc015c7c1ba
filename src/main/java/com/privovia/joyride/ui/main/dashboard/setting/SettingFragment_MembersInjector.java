/*
 * Sets the fragment's session field from the provider, taking one instance per injectMembers call
 * and writing the package-visible field directly.
 */
package com.privovia.joyride.ui.main.dashboard.setting;

import com.privovia.joyride.utils.sharedpreferences.Session;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SettingFragment_MembersInjector implements MembersInjector<SettingFragment> {
  private final Provider<Session> sessionProvider;

  public SettingFragment_MembersInjector(Provider<Session> sessionProvider) {
    this.sessionProvider = sessionProvider;
  }

  public static MembersInjector<SettingFragment> create(Provider<Session> sessionProvider) {
    return new SettingFragment_MembersInjector(sessionProvider);
  }

  @Override
  public void injectMembers(SettingFragment instance) {
    injectSession(instance, sessionProvider.get());
  }

  /**
   * Static, so a caller that already holds a Session can set the field without a provider.
   */
  public static void injectSession(SettingFragment instance, Session session) {
    instance.session = session;
  }
}
