/*
 * Lets preference screens use Dagger's Android injection. The fragment injects itself when
 * attached and exposes its injector, so fragments it hosts can be injected in turn.
 */
package com.dravoria.client.about;

import android.content.Context;

import androidx.preference.PreferenceFragmentCompat;

import javax.inject.Inject;

import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.HasAndroidInjector;
import dagger.android.support.AndroidSupportInjection;

/**
 * A PreferenceFragmentCompat that injects itself when attached, as DaggerFragment does.
 */
public abstract class DaggerPreferenceFragmentCompat extends PreferenceFragmentCompat
        implements HasAndroidInjector {

    @Inject
    DispatchingAndroidInjector<Object> androidInjector;

    @Override
    public void onAttach(Context context) {
        // Injecting before super.onAttach sets the fields before any later callback,
        // onCreatePreferences included.
        AndroidSupportInjection.inject(this);
        super.onAttach(context);
    }

    @Override
    public AndroidInjector<Object> androidInjector() {
        return androidInjector;
    }
}
