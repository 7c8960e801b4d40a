// Stand-in for the widget library's com.torviria.core.utils.VCollectionUtils, which is not in this tree.
package com.torviria.core.utils;

public class VCollectionUtils {
    /** The element at index, or defaultValue when the array is null or too short. */
    public static int getItem(int[] array, int index, int defaultValue) {
        if (array == null || index < 0 || index >= array.length) {
            return defaultValue;
        }
        return array[index];
    }
}
