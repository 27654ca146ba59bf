package com.dravoria.client.di;

/**
 * Dagger module that groups the activity injector bindings of the application.
 */
@dagger.Module
public abstract class ActivityBindingModule {


}
