/*
 * Dagger-generated factory for AppDevModule's static provider, so it needs no module instance and
 * one shared factory serves all callers.
 */
package com.dravoria.client.dev.data.source.local;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppDevModule_ProviderDevAppRepositoryFactory implements Factory<DevAppRepository> {
  private static final AppDevModule_ProviderDevAppRepositoryFactory INSTANCE = new AppDevModule_ProviderDevAppRepositoryFactory();

  @Override
  public DevAppRepository get() {
    return providerDevAppRepository();
  }

  public static AppDevModule_ProviderDevAppRepositoryFactory create() {
    return INSTANCE;
  }

  public static DevAppRepository providerDevAppRepository() {
    // Each call builds a new DevAppRepository, which rereads apps.json; the Singleton scope keeps
    // it to one, and a null result throws.
    return Preconditions.checkNotNull(AppDevModule.providerDevAppRepository(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
