/*
 * Dagger-generated factory that builds DevEnvRepository from a remote data source provider and a
 * Local-qualified DevDataSource provider.
 */
package com.dravoria.client.dev.data.source;

import com.dravoria.client.dev.data.source.remote.DevEnvRemoteDataSource;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DevEnvRepository_Factory implements Factory<DevEnvRepository> {
  private final Provider<DevEnvRemoteDataSource> devEnvRemoteDataSourceProvider;

  private final Provider<DevDataSource> devEnvLocalDataSourceProvider;

  public DevEnvRepository_Factory(Provider<DevEnvRemoteDataSource> devEnvRemoteDataSourceProvider,
      Provider<DevDataSource> devEnvLocalDataSourceProvider) {
    this.devEnvRemoteDataSourceProvider = devEnvRemoteDataSourceProvider;
    this.devEnvLocalDataSourceProvider = devEnvLocalDataSourceProvider;
  }

  @Override
  public DevEnvRepository get() {
    // Pulls both dependencies from their providers on each call; the Local binding arrives through
    // the second provider, matching the constructor's parameter order.
    return newInstance(devEnvRemoteDataSourceProvider.get(), devEnvLocalDataSourceProvider.get());
  }

  public static DevEnvRepository_Factory create(
      Provider<DevEnvRemoteDataSource> devEnvRemoteDataSourceProvider,
      Provider<DevDataSource> devEnvLocalDataSourceProvider) {
    return new DevEnvRepository_Factory(devEnvRemoteDataSourceProvider, devEnvLocalDataSourceProvider);
  }

  /**
   * Lets component code build the repository from already-resolved values, reaching the
   * package-private constructor from the same package.
   */
  public static DevEnvRepository newInstance(DevEnvRemoteDataSource devEnvRemoteDataSource,
      DevDataSource devEnvLocalDataSource) {
    return new DevEnvRepository(devEnvRemoteDataSource, devEnvLocalDataSource);
  }
}
