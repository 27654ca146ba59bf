/*
 * Dagger-generated factory that calls the module's provideAppExecutors each time get() runs;
 * keeping it to one instance is the job of the Singleton scope in the component.
 */
package com.dravoria.client.dev.data.source;

import com.dravoria.client.utils.AppExecutors;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DevEnvRepositoryModule_ProvideAppExecutorsFactory implements Factory<AppExecutors> {
  private final DevEnvRepositoryModule module;

  public DevEnvRepositoryModule_ProvideAppExecutorsFactory(DevEnvRepositoryModule module) {
    this.module = module;
  }

  @Override
  public AppExecutors get() {
    return provideAppExecutors(module);
  }

  public static DevEnvRepositoryModule_ProvideAppExecutorsFactory create(
      DevEnvRepositoryModule module) {
    return new DevEnvRepositoryModule_ProvideAppExecutorsFactory(module);
  }

  public static AppExecutors provideAppExecutors(DevEnvRepositoryModule instance) {
    // Throws NullPointerException with this message if the module returns null, since the provides
    // method is not marked Nullable.
    return Preconditions.checkNotNull(instance.provideAppExecutors(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
