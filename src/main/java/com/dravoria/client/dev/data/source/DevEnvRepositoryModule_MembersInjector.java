/*
 * Dagger-generated injector that fills DevEnvRepositoryModule's package-visible service field from
 * a provider.
 */
package com.dravoria.client.dev.data.source;

import com.dravoria.client.dev.data.network.PlaySystemService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DevEnvRepositoryModule_MembersInjector implements MembersInjector<DevEnvRepositoryModule> {
  private final Provider<PlaySystemService> serviceProvider;

  public DevEnvRepositoryModule_MembersInjector(Provider<PlaySystemService> serviceProvider) {
    this.serviceProvider = serviceProvider;
  }

  public static MembersInjector<DevEnvRepositoryModule> create(
      Provider<PlaySystemService> serviceProvider) {
    return new DevEnvRepositoryModule_MembersInjector(serviceProvider);
  }

  @Override
  public void injectMembers(DevEnvRepositoryModule instance) {
    // Asks the provider on every call, so a scoped provider yields the shared instance and an
    // unscoped one a fresh service.
    injectService(instance, serviceProvider.get());
  }

  /**
   * Static form lets generated component code assign the field directly, without building an
   * injector first.
   */
  public static void injectService(DevEnvRepositoryModule instance, PlaySystemService service) {
    instance.service = service;
  }
}
