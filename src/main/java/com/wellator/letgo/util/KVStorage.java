/*
 * Stores and reads strings in a private SharedPreferences file named at construction.
 */
package com.wellator.letgo.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * String values kept in the SharedPreferences file of the given name.
 */
public class KVStorage {
    private SharedPreferences mPreferences;

    public KVStorage(Context context, String name) {
        mPreferences = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public void put(String key, String value) {
        // apply updates memory at once and writes to disk in the background, so a get right
        // afterwards sees the value.
        mPreferences.edit().putString(key, value).apply();
    }

    public String get(String key, String defaultValue) {
        return mPreferences.getString(key, defaultValue);
    }
}
