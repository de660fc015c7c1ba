/*
 * Fills the fragment's session and service fields from two providers. injectMembers first sets the
 * fields reached through BackgroundLocation's injector and then the fragment's own, asking each
 * provider once per assignment, so whether both fields get the same instance depends on the
 * provider.
 */
package com.privovia.joyride.ui.main.rideflow.endride.ogb;

import com.privovia.joyride.api.Service;
import com.privovia.joyride.ui.main.rideflow.backgroundlocation.BackgroundLocation_MembersInjector;
import com.privovia.joyride.utils.sharedpreferences.Session;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RideEndOGBFragment_MembersInjector
        implements MembersInjector<RideEndOGBFragment> {
    private final Provider<Session> sessionProvider;

    private final Provider<Service> serviceProvider;

    public RideEndOGBFragment_MembersInjector(
            Provider<Session> sessionProvider, Provider<Service> serviceProvider) {
        this.sessionProvider = sessionProvider;
        this.serviceProvider = serviceProvider;
    }

    /**
     * Static factory that returns a new injector holding the two providers.
     */
    public static MembersInjector<RideEndOGBFragment> create(
            Provider<Session> sessionProvider, Provider<Service> serviceProvider) {
        return new RideEndOGBFragment_MembersInjector(sessionProvider, serviceProvider);
    }

    @Override
    public void injectMembers(RideEndOGBFragment instance) {
        // Fields reached through BackgroundLocation's injector are set before the fragment's own.
        BackgroundLocation_MembersInjector.injectSession(instance, sessionProvider.get());
        BackgroundLocation_MembersInjector.injectService(instance, serviceProvider.get());
        injectSession(instance, sessionProvider.get());
        injectService(instance, serviceProvider.get());
    }

    public static void injectSession(RideEndOGBFragment instance, Session session) {
        instance.session = session;
    }

    public static void injectService(RideEndOGBFragment instance, Service service) {
        instance.service = service;
    }
}
