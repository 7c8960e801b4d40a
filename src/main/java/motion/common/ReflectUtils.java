/*
 * Finds a field by name, including a private one, on an object's class or any superclass below
 * Object, and reads it after making it accessible. getFieldValue returns null both when no such
 * field exists and when the field's value is null.
 */
package motion.common;

import java.lang.reflect.Field;

public abstract class ReflectUtils {

    public static Field findDeclaredField(Object obj, String fieldName) {
        // The search runs from the runtime class upward, so when a subclass shadows a superclass
        // field, the most derived declaration is returned.
        for (Class<?> clazz = obj.getClass(); clazz != Object.class;
             clazz = clazz.getSuperclass()) {
            try {
                return clazz.getDeclaredField(fieldName);
            } catch (Throwable ignored) {
                // not declared here, move one class up to find the field
            }
        }
        return null;
    }

    public static Object getFieldValue(Object obj, String fieldName) throws IllegalAccessException {
        Field declaredField = findDeclaredField(obj, fieldName);
        Object fieldValue = null;
        if (declaredField != null) {
            declaredField.setAccessible(true);
            fieldValue = declaredField.get(obj);
        }
        return fieldValue;
    }
}
