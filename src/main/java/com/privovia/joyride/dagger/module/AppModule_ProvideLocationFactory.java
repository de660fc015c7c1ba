/*
 * Wraps AppModule.provideLocation as a Factory. There is no caching at this level, so each get()
 * calls the provider anew.
 */
package com.privovia.joyride.dagger.module;

import com.privovia.joyride.locationmanager.LocationManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppModule_ProvideLocationFactory implements Factory<LocationManager> {
  private final AppModule module;

  public AppModule_ProvideLocationFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public LocationManager get() {
    // A null from the provider throws NullPointerException with this message rather than being
    // returned.
    return Preconditions.checkNotNull(module.provideLocation(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static AppModule_ProvideLocationFactory create(AppModule module) {
    return new AppModule_ProvideLocationFactory(module);
  }
}
