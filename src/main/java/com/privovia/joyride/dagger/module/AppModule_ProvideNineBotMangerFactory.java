/*
 * Wraps AppModule.provideNineBotManger as a Factory. The factory holds only the module, so each
 * get() calls the provider again.
 */
package com.privovia.joyride.dagger.module;

import com.privovia.joyride.ble.NinebotManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppModule_ProvideNineBotMangerFactory implements Factory<NinebotManager> {
  private final AppModule module;

  public AppModule_ProvideNineBotMangerFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public NinebotManager get() {
    // A null from the provider throws NullPointerException with this message instead of reaching
    // the caller.
    return Preconditions.checkNotNull(module.provideNineBotManger(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static AppModule_ProvideNineBotMangerFactory create(AppModule module) {
    return new AppModule_ProvideNineBotMangerFactory(module);
  }
}
