/*
 * Dagger factory that calls NetworkModule.provideRetrofit with a Session and an Application taken
 * from its providers. BaseActivity builds one by hand, with InstanceFactory wrappers and without a
 * component, to get a Service for its update check.
 */
package com.privovia.joyride.dagger.module;

import android.app.Application;

import com.privovia.joyride.utils.sharedpreferences.Session;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class NetworkModule_ProvideRetrofitFactory implements Factory<Retrofit> {
  private final NetworkModule module;

  private final Provider<Session> sessionProvider;

  private final Provider<Application> applicationProvider;

  public NetworkModule_ProvideRetrofitFactory(NetworkModule module, Provider<Session> sessionProvider, Provider<Application> applicationProvider) {
    this.module = module;
    this.sessionProvider = sessionProvider;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public Retrofit get() {
    // Both providers are read on each get(), so every call builds a new OkHttpClient and Retrofit
    // unless the component caches the result. The Session passed in is the one whose token the
    // Authorization interceptor reads.
    return Preconditions.checkNotNull(module.provideRetrofit(sessionProvider.get(), applicationProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static NetworkModule_ProvideRetrofitFactory create(NetworkModule module, Provider<Session> sessionProvider, Provider<Application> applicationProvider) {
    return new NetworkModule_ProvideRetrofitFactory(module, sessionProvider, applicationProvider);
  }
}
