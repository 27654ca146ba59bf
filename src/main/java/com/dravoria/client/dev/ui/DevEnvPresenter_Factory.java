/*
 * Dagger factory that builds a DevEnvPresenter with the DevEnvManager taken from its provider.
 */
package com.dravoria.client.dev.ui;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class DevEnvPresenter_Factory implements Factory<DevEnvPresenter> {
  private final Provider<DevEnvManager> devEnvManagerProvider;

  public DevEnvPresenter_Factory(Provider<DevEnvManager> devEnvManagerProvider) {
    this.devEnvManagerProvider = devEnvManagerProvider;
  }

  @Override
  public DevEnvPresenter get() {
    // Each call builds a new presenter; whether the manager is shared depends on how its provider
    // is scoped.
    return newInstance(devEnvManagerProvider.get());
  }

  public static DevEnvPresenter_Factory create(Provider<DevEnvManager> devEnvManagerProvider) {
    return new DevEnvPresenter_Factory(devEnvManagerProvider);
  }

  public static DevEnvPresenter newInstance(DevEnvManager devEnvManager) {
    return new DevEnvPresenter(devEnvManager);
  }
}
