/*
 * Dagger factory that builds a DevEnvManager from three providers: the Context goes into the
 * constructor, and the service and repository are set afterwards through the members injector.
 */
package com.dravoria.client.dev.ui;

import android.content.Context;

import com.dravoria.client.dev.data.network.PlaySystemService;
import com.dravoria.client.dev.data.source.local.DevAppRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class DevEnvManager_Factory implements Factory<DevEnvManager> {
  private final Provider<Context> contextProvider;

  private final Provider<PlaySystemService> mServiceProvider;

  private final Provider<DevAppRepository> repositoryProvider;

  public DevEnvManager_Factory(Provider<Context> contextProvider,
      Provider<PlaySystemService> mServiceProvider,
      Provider<DevAppRepository> repositoryProvider) {
    this.contextProvider = contextProvider;
    this.mServiceProvider = mServiceProvider;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public DevEnvManager get() {
    // Fields are injected after construction, so the DevEnvManager constructor cannot use mService
    // or repository.
    DevEnvManager instance = newInstance(contextProvider.get());
    // Each get() call asks every provider again and builds a new DevEnvManager.
    DevEnvManager_MembersInjector.injectMService(instance, mServiceProvider.get());
    DevEnvManager_MembersInjector.injectRepository(instance, repositoryProvider.get());
    return instance;
  }

  public static DevEnvManager_Factory create(Provider<Context> contextProvider,
      Provider<PlaySystemService> mServiceProvider,
      Provider<DevAppRepository> repositoryProvider) {
    return new DevEnvManager_Factory(contextProvider, mServiceProvider, repositoryProvider);
  }

  public static DevEnvManager newInstance(Context context) {
    return new DevEnvManager(context);
  }
}
