/*
 * Chooses Kotlin's platform Random: PlatformThreadLocalRandom when the Android SDK level allows
 * it, otherwise the JDK 7 default. The level is read once, by reflection, when SdkVersionHolder is
 * first used.
 */
package app.random;

import kotlin.random.Random;

import kotlin.internal.jdk7.JDK7PlatformImplementations;
import kotlin.random.jdk8.PlatformThreadLocalRandom;

public class SdkAwareRandom extends JDK7PlatformImplementations {
    // An unknown SDK version counts as new enough.
    private final boolean isSdkAtLeast(int apiLevel) {
        Integer sdkInt = SdkVersionHolder.INSTANCE.sdkInt;
        return sdkInt == null || sdkInt.intValue() >= apiLevel;
    }

    @Override
    public Random defaultPlatformRandom() {
        // PlatformThreadLocalRandom is used on API 24 and up, and also when the version could not
        // be read.
        return isSdkAtLeast(24) ? new PlatformThreadLocalRandom() : super.defaultPlatformRandom();
    }

    private static final class SdkVersionHolder {
        public static final SdkVersionHolder INSTANCE = new SdkVersionHolder();
        public static final Integer sdkInt;

        static {
            // Failing to load Build.VERSION or to read SDK_INT, getting a non-Integer value, or
            // getting a value of 0 or less all leave sdkInt null.
            Integer result = null;
            Integer value = null;
            try {
                Class clazz = Class.forName("android.os.Build$VERSION");
                Object obj = clazz.getField("SDK_INT").get(null);
                if (obj instanceof Integer) {
                    value = (Integer) obj;
                }
            } catch (Throwable ignored) {
            }
            if (value != null) {
                if (value.intValue() > 0) {
                    result = value;
                }
            }
            sdkInt = result;
        }
    }
}
