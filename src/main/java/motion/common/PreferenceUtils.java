/*
 * Stores and reads boolean values in a named private SharedPreferences file. Writes use apply, so
 * they reach disk asynchronously, but a later read in the same process sees the new value at once.
 */
package motion.common;

import android.content.Context;

public abstract class PreferenceUtils {
    public static void putPrefBoolean(Context context, String name, String key, boolean value) {
        context.getSharedPreferences(name, Context.MODE_PRIVATE).edit().putBoolean(key, value).apply();
    }

    public static boolean getPrefBoolean(Context context, String name, String key, boolean defaultValue) {
        return context.getSharedPreferences(name, Context.MODE_PRIVATE).getBoolean(key, defaultValue);
    }
}
