/*
 * Fills ThankyouActivity's injected service and session fields from Dagger providers. The
 * providers are captured at construction, and injectMembers asks each one for a value only at the
 * moment of injection, service first. The static inject methods write the fields directly, so
 * those fields must stay non-private and in this package.
 */
package com.privovia.joyride.ui.main.thankyou;

import com.privovia.joyride.api.Service;
import com.privovia.joyride.utils.sharedpreferences.Session;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ThankyouActivity_MembersInjector implements MembersInjector<ThankyouActivity> {
    private final Provider<Service> serviceProvider;

    private final Provider<Session> sessionProvider;

    public ThankyouActivity_MembersInjector(Provider<Service> serviceProvider,
            Provider<Session> sessionProvider) {
        this.serviceProvider = serviceProvider;
        this.sessionProvider = sessionProvider;
    }

    public static MembersInjector<ThankyouActivity> create(Provider<Service> serviceProvider,
            Provider<Session> sessionProvider) {
        return new ThankyouActivity_MembersInjector(serviceProvider, sessionProvider);
    }

    @Override
    public void injectMembers(ThankyouActivity instance) {
        injectService(instance, serviceProvider.get());
        injectSession(instance, sessionProvider.get());
    }

    public static void injectService(ThankyouActivity instance, Service service) {
        instance.service = service;
    }

    public static void injectSession(ThankyouActivity instance, Session session) {
        instance.session = session;
    }
}
