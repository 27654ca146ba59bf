/*
 * Injects an AboutActivity in two steps: the dispatching Android injector goes in through the
 * shared activity helper, and a DevAppRepository goes into its repository field. injectRepository
 * is static, so it can set that one field without a full injectMembers call.
 */
package com.dravoria.client.about;

import com.dravoria.client.dev.data.source.local.DevAppRepository;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerAppCompatActivity_MembersInjector;

import javax.inject.Provider;

public final class AboutActivity_MembersInjector implements MembersInjector<AboutActivity> {
  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  private final Provider<DevAppRepository> repositoryProvider;

  public AboutActivity_MembersInjector(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<DevAppRepository> repositoryProvider) {
    this.androidInjectorProvider = androidInjectorProvider;
    this.repositoryProvider = repositoryProvider;
  }

  public static MembersInjector<AboutActivity> create(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<DevAppRepository> repositoryProvider) {
    return new AboutActivity_MembersInjector(androidInjectorProvider, repositoryProvider);
  }

  @Override
  public void injectMembers(AboutActivity instance) {
    DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(instance, androidInjectorProvider.get());
    // The injector is set before the repository. Each provider's get() runs once per injectMembers
    // call.
    injectRepository(instance, repositoryProvider.get());
  }

  /**
   * Writes the field directly, so repository must not be private in AboutActivity. A null is
   * stored unchecked.
   */
  public static void injectRepository(AboutActivity instance, DevAppRepository repository) {
    instance.repository = repository;
  }
}
