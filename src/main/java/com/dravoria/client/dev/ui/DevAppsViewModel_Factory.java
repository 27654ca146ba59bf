/*
 * Supplies DevAppsViewModel instances for Dagger. Each get() takes a repository from the provider
 * and builds a new view model, which also replaces DevAppsViewModel.mInstance.
 */
package com.dravoria.client.dev.ui;

import com.dravoria.client.dev.data.source.local.DevAppRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DevAppsViewModel_Factory implements Factory<DevAppsViewModel>{

	private final Provider<DevAppRepository> devAppRepositoryProvider;

	public DevAppsViewModel_Factory(Provider<DevAppRepository> devAppRepositoryProvider) {
		this.devAppRepositoryProvider = devAppRepositoryProvider;
	}

	@Override
	public DevAppsViewModel get() {
		// Nothing is cached, so every call produces a separate view model.
		return newInstance(devAppRepositoryProvider.get());
	}

	public static DevAppsViewModel_Factory create(Provider<DevAppRepository> devAppRepositoryProvider) {
		return new DevAppsViewModel_Factory(devAppRepositoryProvider);
	}

	/**
	 * Builds a view model straight from a repository, without going through a provider.
	 */
	public static DevAppsViewModel newInstance(DevAppRepository devAppRepository) {
		return new DevAppsViewModel(devAppRepository);
	}
}
