/*
 * Dagger factory that hands out the Session built by AppModule.provideSession(). Each get() calls
 * the module method again.
 */
package com.privovia.joyride.dagger.module;

import com.privovia.joyride.utils.sharedpreferences.Session;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppModule_ProvideSessionFactory implements Factory<Session> {
  private final AppModule module;

  public AppModule_ProvideSessionFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public Session get() {
    // Fails with this message when the module returns null, so an injected Session field is never
    // set to null.
    return Preconditions.checkNotNull(module.provideSession(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static AppModule_ProvideSessionFactory create(AppModule module) {
    return new AppModule_ProvideSessionFactory(module);
  }
}
