package com.dravoria.client.di;

/**
 * This Module class declares how to create instances that are scoped to the whole
 * application.
 *
 */
@dagger.Module
public abstract class ApplicationModule {
}
