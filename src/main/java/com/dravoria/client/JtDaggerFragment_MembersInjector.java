/*
 * Dagger-generated injector for JtDaggerFragment. It keeps the provider given at construction and,
 * on each injectMembers call, stores one DispatchingAndroidInjector from it in the fragment
 * through DaggerFragment's own injector. create only wraps the constructor.
 */
package com.dravoria.client;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerFragment_MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

@DaggerGenerated
@QualifierMetadata
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class JtDaggerFragment_MembersInjector implements MembersInjector<JtDaggerFragment> {
  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  public JtDaggerFragment_MembersInjector(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider) {
    this.androidInjectorProvider = androidInjectorProvider;
  }

  public static MembersInjector<JtDaggerFragment> create(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider) {
    return new JtDaggerFragment_MembersInjector(androidInjectorProvider);
  }

  @Override
  public void injectMembers(JtDaggerFragment instance) {
    // get() is called on every injection, so a provider that makes new objects gives each fragment
    // its own.
    DaggerFragment_MembersInjector.injectAndroidInjector(instance, androidInjectorProvider.get());
  }
}
