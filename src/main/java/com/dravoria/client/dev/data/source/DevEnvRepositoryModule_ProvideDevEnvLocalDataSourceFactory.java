/*
 * Dagger-generated factory that builds the Local DevDataSource by resolving AppExecutors and
 * passing it to the module's provides method.
 */
package com.dravoria.client.dev.data.source;

import com.dravoria.client.utils.AppExecutors;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DevEnvRepositoryModule_ProvideDevEnvLocalDataSourceFactory implements Factory<DevDataSource> {
  private final DevEnvRepositoryModule module;

  /**
   * Supplies the AppExecutors argument; it is asked on each get() rather than resolved once.
   */
  private final Provider<AppExecutors> executorsProvider;

  public DevEnvRepositoryModule_ProvideDevEnvLocalDataSourceFactory(DevEnvRepositoryModule module,
      Provider<AppExecutors> executorsProvider) {
    this.module = module;
    this.executorsProvider = executorsProvider;
  }

  @Override
  public DevDataSource get() {
    // Resolves the executors first and then calls the module, so the executor binding must be
    // available before this one.
    return provideDevEnvLocalDataSource(module, executorsProvider.get());
  }

  public static DevEnvRepositoryModule_ProvideDevEnvLocalDataSourceFactory create(
      DevEnvRepositoryModule module, Provider<AppExecutors> executorsProvider) {
    return new DevEnvRepositoryModule_ProvideDevEnvLocalDataSourceFactory(module, executorsProvider);
  }

  public static DevDataSource provideDevEnvLocalDataSource(DevEnvRepositoryModule instance,
      AppExecutors appExecutors) {
    // A null from the module throws NullPointerException here instead of reaching
    // DevEnvRepository.
    return Preconditions.checkNotNull(instance.provideDevEnvLocalDataSource(appExecutors), "Cannot return null from a non-@Nullable @Provides method");
  }
}
