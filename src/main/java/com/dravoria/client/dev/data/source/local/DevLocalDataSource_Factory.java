/*
 * Builds DevLocalDataSource objects for injection: get asks the provider for an AppExecutors and
 * hands it to newInstance, create wraps a provider in a factory, and newInstance calls the
 * constructor directly.
 */
package com.dravoria.client.dev.data.source.local;

import com.dravoria.client.utils.AppExecutors;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DevLocalDataSource_Factory implements Factory<DevLocalDataSource> {
  private final Provider<AppExecutors> executorsProvider;

  public DevLocalDataSource_Factory(Provider<AppExecutors> executorsProvider) {
    this.executorsProvider = executorsProvider;
  }

  @Override
  public DevLocalDataSource get() {
    // The provider is asked again on every call, so each get builds a new source.
    return newInstance(executorsProvider.get());
  }

  public static DevLocalDataSource_Factory create(Provider<AppExecutors> executorsProvider) {
    return new DevLocalDataSource_Factory(executorsProvider);
  }

  public static DevLocalDataSource newInstance(AppExecutors appExecutors) {
    return new DevLocalDataSource(appExecutors);
  }
}
