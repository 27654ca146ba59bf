package com.dravoria.client.utils;

import android.content.SharedPreferences;

public final class SharedPreferenceBooleanLiveData extends SharedPreferenceLiveData {

    public SharedPreferenceBooleanLiveData(
            SharedPreferences sharedPrefs,
            String key,
            boolean defValue) {
        super(sharedPrefs, key, defValue);
    }

    @Override
    public Object getValueFromPreferences(String key, Object defaultValue) {
        // A default that is not a Boolean makes this cast throw ClassCastException.
        return getSharedPrefs().getBoolean(key, (Boolean) defaultValue);
    }
}
