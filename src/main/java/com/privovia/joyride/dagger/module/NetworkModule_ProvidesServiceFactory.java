/*
 * Dagger factory that builds a Service from the Retrofit its provider supplies, by way of
 * NetworkModule.providesService. Chained with NetworkModule_ProvideRetrofitFactory, it gives the
 * backend Service.
 */
package com.privovia.joyride.dagger.module;

import com.privovia.joyride.api.Service;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class NetworkModule_ProvidesServiceFactory implements Factory<Service> {
  private final NetworkModule module;

  private final Provider<Retrofit> retrofitProvider;

  public NetworkModule_ProvidesServiceFactory(NetworkModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public Service get() {
    // retrofitProvider.get() runs first, so building the Service also builds the Retrofit client
    // when that provider does not cache it.
    return Preconditions.checkNotNull(module.providesService(retrofitProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static NetworkModule_ProvidesServiceFactory create(NetworkModule module, Provider<Retrofit> retrofitProvider) {
    return new NetworkModule_ProvidesServiceFactory(module, retrofitProvider);
  }
}
