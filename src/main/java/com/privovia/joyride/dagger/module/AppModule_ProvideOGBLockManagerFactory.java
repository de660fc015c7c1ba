/*
 * Wraps AppModule.provideOGBLockManager as a Factory. No instance is kept here, so each get()
 * calls the provider once more.
 */
package com.privovia.joyride.dagger.module;

import com.privovia.joyride.ble.OGBLockManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppModule_ProvideOGBLockManagerFactory implements Factory<OGBLockManager> {
  private final AppModule module;

  public AppModule_ProvideOGBLockManagerFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public OGBLockManager get() {
    // A null from the provider throws NullPointerException with this message instead of being
    // returned.
    return Preconditions.checkNotNull(module.provideOGBLockManager(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static AppModule_ProvideOGBLockManagerFactory create(AppModule module) {
    return new AppModule_ProvideOGBLockManagerFactory(module);
  }
}
