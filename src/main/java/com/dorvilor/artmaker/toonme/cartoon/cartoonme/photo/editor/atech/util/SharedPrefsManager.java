/*
 * Wraps one private preferences file, named by PREFS_NAME, behind a single shared instance. The
 * getters read it, and each put writes one key with apply, which updates memory at once and writes
 * to disk in the background.
 */
package com.dorvilor.artmaker.toonme.cartoon.cartoonme.photo.editor.atech.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Holds the app's SharedPreferences; App.onCreate calls init before anything reads or writes.
 */
public class SharedPrefsManager {
    private static final String PREFS_NAME = "cartoon_me_prefs";
    private static final SharedPrefsManager instance = new SharedPrefsManager();
    /**
     * Null until init, so any get or put before then throws NullPointerException.
     */
    private SharedPreferences prefs;

    public static SharedPrefsManager getInstance() {
        return instance;
    }

    public void init(Context context) {
        prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public int getInt(String key, int defValue) {
        return prefs.getInt(key, defValue);
    }

    public void putInt(String key, int value) {
        prefs.edit().putInt(key, value).apply();
    }

    public long getLong(String key, long defValue) {
        return prefs.getLong(key, defValue);
    }

    public void putLong(String key, long value) {
        prefs.edit().putLong(key, value).apply();
    }

    public void putString(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }
}
