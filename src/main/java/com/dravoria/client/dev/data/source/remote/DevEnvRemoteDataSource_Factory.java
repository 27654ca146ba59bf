/*
 * Builds DevEnvRemoteDataSource objects for injection: get pulls a PlaySystemService from the
 * stored provider and passes it to newInstance, create wraps a provider in a new factory, and
 * newInstance calls the constructor directly.
 */
package com.dravoria.client.dev.data.source.remote;

import com.dravoria.client.dev.data.network.PlaySystemService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DevEnvRemoteDataSource_Factory implements Factory<DevEnvRemoteDataSource> {
  private final Provider<PlaySystemService> serviceProvider;

  public DevEnvRemoteDataSource_Factory(Provider<PlaySystemService> serviceProvider) {
    this.serviceProvider = serviceProvider;
  }

  @Override
  public DevEnvRemoteDataSource get() {
    // Each call asks the provider again and returns a new data source.
    return newInstance(serviceProvider.get());
  }

  public static DevEnvRemoteDataSource_Factory create(Provider<PlaySystemService> serviceProvider) {
    return new DevEnvRemoteDataSource_Factory(serviceProvider);
  }

  public static DevEnvRemoteDataSource newInstance(PlaySystemService mService) {
    return new DevEnvRemoteDataSource(mService);
  }
}
