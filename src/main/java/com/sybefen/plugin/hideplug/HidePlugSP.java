/*
 * Stores version strings by key in a private SharedPreferences file. A read of a missing key
 * returns an empty string.
 */
package com.sybefen.plugin.hideplug;

import android.content.Context;

public class HidePlugSP {
    private static final String HIDEPLUG_KEY = "hideplug_key";

    public static String getVersion(Context context, String key) {
        return context.getSharedPreferences(HIDEPLUG_KEY, Context.MODE_PRIVATE).getString(key, "");
    }

    /**
     * apply writes to disk asynchronously, so this returns before the save is finished.
     */
    public static void saveVersion(Context context, String key, String version) {
        context.getSharedPreferences(HIDEPLUG_KEY, Context.MODE_PRIVATE).edit().putString(key, version).apply();
    }
}
