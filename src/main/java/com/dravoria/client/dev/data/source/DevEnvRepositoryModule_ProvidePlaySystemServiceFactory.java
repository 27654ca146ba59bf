/*
 * Dagger-generated factory that obtains PlaySystemService from the module's provides method on
 * each get().
 */
package com.dravoria.client.dev.data.source;

import com.dravoria.client.dev.data.network.PlaySystemService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DevEnvRepositoryModule_ProvidePlaySystemServiceFactory implements Factory<PlaySystemService> {
  private final DevEnvRepositoryModule module;

  public DevEnvRepositoryModule_ProvidePlaySystemServiceFactory(DevEnvRepositoryModule module) {
    this.module = module;
  }

  @Override
  public PlaySystemService get() {
    // Every call reaches the module, which builds a new service from ApiClient's client; the
    // Singleton scope keeps it to one.
    return providePlaySystemService(module);
  }

  public static DevEnvRepositoryModule_ProvidePlaySystemServiceFactory create(
      DevEnvRepositoryModule module) {
    return new DevEnvRepositoryModule_ProvidePlaySystemServiceFactory(module);
  }

  public static PlaySystemService providePlaySystemService(DevEnvRepositoryModule instance) {
    // A null from the module becomes a NullPointerException with this message, since the method is
    // not Nullable.
    return Preconditions.checkNotNull(instance.providePlaySystemService(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
