/*
 * Dagger factory for the OGBScooterLockManager that AppModule.provideOgbScooterLockManager()
 * builds. Each get() calls that module method again, so whether callers share one instance depends
 * on how the component wraps this factory.
 */
package com.privovia.joyride.dagger.module;

import com.privovia.joyride.ble.OGBScooterLockManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppModule_ProvideOgbScooterLockManagerFactory implements Factory<OGBScooterLockManager> {
  private final AppModule module;

  public AppModule_ProvideOgbScooterLockManagerFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public OGBScooterLockManager get() {
    // If the module returns null, this throws a NullPointerException with this message, so the
    // null never reaches a field that is being injected.
    return Preconditions.checkNotNull(module.provideOgbScooterLockManager(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static AppModule_ProvideOgbScooterLockManagerFactory create(AppModule module) {
    return new AppModule_ProvideOgbScooterLockManagerFactory(module);
  }
}
