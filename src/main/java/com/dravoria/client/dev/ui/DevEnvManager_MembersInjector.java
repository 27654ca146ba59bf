/*
 * Sets the two @Inject fields of an existing DevEnvManager from providers, either as a whole
 * through injectMembers or one at a time through the static methods the factory calls.
 */
package com.dravoria.client.dev.ui;

import com.dravoria.client.dev.data.network.PlaySystemService;
import com.dravoria.client.dev.data.source.local.DevAppRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class DevEnvManager_MembersInjector implements MembersInjector<DevEnvManager> {
  private final Provider<PlaySystemService> mServiceProvider;

  private final Provider<DevAppRepository> repositoryProvider;

  public DevEnvManager_MembersInjector(Provider<PlaySystemService> mServiceProvider,
      Provider<DevAppRepository> repositoryProvider) {
    this.mServiceProvider = mServiceProvider;
    this.repositoryProvider = repositoryProvider;
  }

  public static MembersInjector<DevEnvManager> create(
      Provider<PlaySystemService> mServiceProvider,
      Provider<DevAppRepository> repositoryProvider) {
    return new DevEnvManager_MembersInjector(mServiceProvider, repositoryProvider);
  }

  @Override
  public void injectMembers(DevEnvManager instance) {
    // Service first, then repository; neither setter reads the other field, so the order has no
    // effect.
    injectMService(instance, mServiceProvider.get());
    injectRepository(instance, repositoryProvider.get());
  }

  // Writes the package-private field directly, which requires DevEnvManager's injected fields to
  // stay non-private.
  public static void injectMService(DevEnvManager instance, PlaySystemService mService) {
    instance.mService = mService;
  }

  public static void injectRepository(DevEnvManager instance, DevAppRepository repository) {
    instance.repository = repository;
  }
}
