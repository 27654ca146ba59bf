/*
 * Dagger-generated factory that builds a DevAppRepository from a Context provider and a
 * SharedPreferences provider.
 */
package com.dravoria.client.dev.data.source.local;

import android.content.Context;
import android.content.SharedPreferences;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DevAppRepository_Factory implements Factory<DevAppRepository> {
  private final Provider<Context> contextProvider;

  private final Provider<SharedPreferences> sharedPreferencesProvider;

  public DevAppRepository_Factory(Provider<Context> contextProvider,
      Provider<SharedPreferences> sharedPreferencesProvider) {
    this.contextProvider = contextProvider;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
  }

  @Override
  public DevAppRepository get() {
    // Each call constructs a repository, which reloads apps.json and registers again with
    // FolderNameHelper; the Singleton scope on the class keeps this to one per component.
    return newInstance(contextProvider.get(), sharedPreferencesProvider.get());
  }

  public static DevAppRepository_Factory create(Provider<Context> contextProvider,
      Provider<SharedPreferences> sharedPreferencesProvider) {
    return new DevAppRepository_Factory(contextProvider, sharedPreferencesProvider);
  }

  /**
   * Static entry for component code that has already resolved both arguments.
   */
  public static DevAppRepository newInstance(Context context, SharedPreferences sp) {
    return new DevAppRepository(context, sp);
  }
}
