/*
 * Wraps AppModule.provideBluetoothUtils as a Factory. Nothing is cached here, so every get() runs
 * the provider again.
 */
package com.privovia.joyride.dagger.module;

import com.privovia.joyride.ble.BluetoothUtils;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppModule_ProvideBluetoothUtilsFactory implements Factory<BluetoothUtils> {
  private final AppModule module;

  public AppModule_ProvideBluetoothUtilsFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public BluetoothUtils get() {
    // A null from the provider is not passed on; it throws NullPointerException with this message.
    return Preconditions.checkNotNull(module.provideBluetoothUtils(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static AppModule_ProvideBluetoothUtilsFactory create(AppModule module) {
    return new AppModule_ProvideBluetoothUtilsFactory(module);
  }
}
