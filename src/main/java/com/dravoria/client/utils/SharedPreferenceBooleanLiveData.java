/*
 * LiveData over one boolean preference key, read with getBoolean and the given default.
 */
package com.dravoria.client.utils;

import android.content.SharedPreferences;

public final class SharedPreferenceBooleanLiveData extends SharedPreferenceLiveData<Boolean> {

    public SharedPreferenceBooleanLiveData(
            SharedPreferences sharedPrefs,
            String key,
            boolean defValue) {
        super(sharedPrefs, key, defValue);
    }

    /**
     * Returns defaultValue when the key is absent.
     */
    @Override
    public Boolean getValueFromPreferences(String key, Boolean defaultValue) {
        return getSharedPrefs().getBoolean(key, defaultValue);
    }
}
