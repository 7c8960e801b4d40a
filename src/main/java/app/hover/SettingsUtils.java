/*
 * Reads an integer from the secure settings table. It returns the caller's default when the
 * setting is missing and logs a warning only while the debug switch is on.
 */
package app.hover;

import android.content.ContentResolver;
import android.content.Context;
import android.provider.Settings;

public abstract class SettingsUtils {
    public static int getSecureInt(Context context, String name, int defValue) {
        ContentResolver cr = context.getContentResolver();
        int value= defValue;
        try {
            // 将Settings中的内容赋值。
            value = Settings.Secure.getInt(cr, name);
        } catch (Settings.SettingNotFoundException e) {
            // Only a missing setting is caught here; other exceptions propagate.
            HoverDebug.logWarn("getValueFromSettingSecure settingNotFoundException: " + e.toString());
        }
        return value;
    }
}
