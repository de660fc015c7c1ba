/*
 * Assigns the Session dependency to ActivitySignupPassword's session field, asking the Provider
 * for a value on each injectMembers call. The static create and injectSession methods are the
 * entry points, and writing the field directly needs package access, so this class lives in the
 * activity's package.
 */
package com.privovia.joyride.ui.main.signup_password;

import com.privovia.joyride.utils.sharedpreferences.Session;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ActivitySignupPassword_MembersInjector implements MembersInjector<ActivitySignupPassword> {
    private final Provider<Session> sessionProvider;

    public ActivitySignupPassword_MembersInjector(Provider<Session> sessionProvider) {
        this.sessionProvider = sessionProvider;
    }

    public static MembersInjector<ActivitySignupPassword> create(Provider<Session> sessionProvider) {
        return new ActivitySignupPassword_MembersInjector(sessionProvider);
    }

    @Override
    public void injectMembers(ActivitySignupPassword instance) {
        injectSession(instance, sessionProvider.get());
    }

    public static void injectSession(ActivitySignupPassword instance, Session session) {
        // Writes the field directly and performs no null check on either argument.
        instance.session = session;
    }
}
