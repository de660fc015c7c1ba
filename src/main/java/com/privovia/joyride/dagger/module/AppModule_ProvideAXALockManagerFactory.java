/*
 * Wraps AppModule.provideAXALockManager as a Factory. The factory keeps no instance of its own, so
 * each get() calls the provider again.
 */
package com.privovia.joyride.dagger.module;

import com.privovia.joyride.ble.AXALockManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppModule_ProvideAXALockManagerFactory implements Factory<AXALockManager> {
  private final AppModule module;

  public AppModule_ProvideAXALockManagerFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public AXALockManager get() {
    // A null from the provider throws NullPointerException with this message instead of being
    // returned.
    return Preconditions.checkNotNull(module.provideAXALockManager(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static AppModule_ProvideAXALockManagerFactory create(AppModule module) {
    return new AppModule_ProvideAXALockManagerFactory(module);
  }
}
