/*
 * Keeps a LiveData in step with one SharedPreferences key. When it becomes active it reads the
 * current value and registers a listener that rereads on each change to that key. When it becomes
 * inactive it unregisters that listener. Subclasses supply the typed read.
 */
package com.dravoria.client.utils;

import android.content.SharedPreferences;

import androidx.lifecycle.LiveData;

/**
 * A LiveData that holds one preference value and follows its changes while it is observed.
 */
public abstract class SharedPreferenceLiveData<T> extends LiveData<T> {

    private final SharedPreferences sharedPrefs;
    private final String key;
    private final T defValue;

    /**
     * Kept in a field because SharedPreferences holds listeners weakly, and because unregistering
     * needs the same instance that was registered.
     */
    private final SharedPreferences.OnSharedPreferenceChangeListener preferenceChangeListener;

    public SharedPreferenceLiveData(SharedPreferences prefs, String key, T defValue) {
        this.sharedPrefs = prefs;
        this.key = key;
        this.defValue = defValue;
        preferenceChangeListener = (sharedPreferences, changedKey) -> {
            // Changes to other keys of the same file are ignored.
            if (key.equals(changedKey)) {
                setValue(getValueFromPreferences(key, defValue));
            }
        };
    }

    public abstract T getValueFromPreferences(String key, T defValue);

    public SharedPreferences getSharedPrefs() {
        return sharedPrefs;
    }

    @Override
    protected void onActive() {
        super.onActive();
        // Reading on activation picks up changes made while nothing observed the value.
        setValue(getValueFromPreferences(key, defValue));
        sharedPrefs.registerOnSharedPreferenceChangeListener(preferenceChangeListener);
    }

    @Override
    protected void onInactive() {
        sharedPrefs.unregisterOnSharedPreferenceChangeListener(preferenceChangeListener);
        super.onInactive();
    }
}
