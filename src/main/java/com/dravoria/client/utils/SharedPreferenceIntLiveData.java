/*
 * Int version of SharedPreferenceLiveData: it reads its key with getInt and returns defValue when
 * the key is absent.
 */
package com.dravoria.client.utils;

import android.content.SharedPreferences;

public final class SharedPreferenceIntLiveData extends SharedPreferenceLiveData<Integer> {

    public SharedPreferenceIntLiveData(SharedPreferences sharedPrefs, String key, int defValue) {
        super(sharedPrefs, key, defValue);
    }

    @Override
    public Integer getValueFromPreferences(String key, Integer defValue) {
        return getSharedPrefs().getInt(key, defValue);
    }
}
