/*
 * Fills ActivityChooseBike's two injected fields, the API service and the session, from Dagger
 * providers when initControl asks the app component to inject the activity. The static setters set
 * one field each and write it directly, which works because the fields are package-visible.
 */
package com.privovia.joyride.ui.main.choose_bike;

import com.privovia.joyride.api.Service;
import com.privovia.joyride.utils.sharedpreferences.Session;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ActivityChooseBike_MembersInjector implements MembersInjector<ActivityChooseBike> {
  private final Provider<Service> serviceProvider;

  private final Provider<Session> sessionProvider;

  public ActivityChooseBike_MembersInjector(Provider<Service> serviceProvider, Provider<Session> sessionProvider) {
    this.serviceProvider = serviceProvider;
    this.sessionProvider = sessionProvider;
  }

  public static MembersInjector<ActivityChooseBike> create(Provider<Service> serviceProvider, Provider<Session> sessionProvider) {
    return new ActivityChooseBike_MembersInjector(serviceProvider, sessionProvider);
  }

  @Override
  public void injectMembers(ActivityChooseBike instance) {
    // Each call asks the providers again, so their binding scope decides whether activities share
    // one instance.
    injectService(instance, serviceProvider.get());
    injectSession(instance, sessionProvider.get());
  }

  public static void injectService(ActivityChooseBike instance, Service service) {
    instance.service = service;
  }

  public static void injectSession(ActivityChooseBike instance, Session session) {
    instance.session = session;
  }
}
