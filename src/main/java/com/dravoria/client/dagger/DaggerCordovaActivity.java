/*
 * Gives Cordova activities the member injection that DaggerAppCompatActivity gives AppCompat ones,
 * and acts as the injector for the fragments they host.
 */
package com.dravoria.client.dagger;

import android.os.Bundle;

import org.apache.cordova.CordovaActivity;

import javax.inject.Inject;

import dagger.android.AndroidInjection;
import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.HasAndroidInjector;

/**
 * A CordovaActivity that injects itself in onCreate, as DaggerAppCompatActivity does.
 */
public abstract class DaggerCordovaActivity extends CordovaActivity implements HasAndroidInjector {

    @Inject
    DispatchingAndroidInjector<Object> androidInjector;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Injecting before super.onCreate means the fields are set before CordovaActivity's own
        // setup runs.
        AndroidInjection.inject(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    public AndroidInjector<Object> androidInjector() {
        return androidInjector;
    }
}
