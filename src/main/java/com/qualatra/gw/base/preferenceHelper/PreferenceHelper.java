/*
 * Wraps one named SharedPreferences file opened in MODE_PRIVATE, so every read and write goes to
 * that file only. Each write method takes a fresh editor, applies a single change and calls
 * commit, which writes to storage synchronously on the calling thread; the boolean that commit
 * returns is ignored.
 */
package com.qualatra.gw.base.preferenceHelper;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferenceHelper {

    Context                       context     = null;
    SharedPreferences.Editor      editor      = null;
    SharedPreferences             preferences = null;
    String                        prefName    = null;

    public PreferenceHelper(Context context, String preferenceName) {

        this.context = context;
        this.prefName = preferenceName;
        preferences = this.context.getSharedPreferences(prefName,
                Context.MODE_PRIVATE);
        editor = preferences.edit();
    }

    public String getString(String key) {
        // Returns null when the key is absent; getStringOrDefault returns the caller's default
        // instead.
        return preferences.getString(key, null);
    }

    public void putInt(String key, int value) {
        editor = preferences.edit();
        editor.putInt(key, value);
        editor.commit();
    }

    public void putString(String key, String value) {
        editor = preferences.edit();
        editor.putString(key, value);
        editor.commit();
    }

    public int getInt(String key, int defaultValue) {
        // The default comes back only when the key is missing.
        return preferences.getInt(key, defaultValue);
    }
    /** Clears every value of this file. */
    public void ClearData() {
        editor = preferences.edit();
        editor.clear();
        editor.commit();
    }

    public String getStringOrDefault(String key, String defaultStr) {
    	return preferences.getString(key, defaultStr);
    }
}
