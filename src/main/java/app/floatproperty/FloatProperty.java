/*
 * Named abstract accessor that reads or writes a float on a target object.
 */
package app.floatproperty;

public abstract class FloatProperty {
    final String name;

    public FloatProperty(String name) {
        this.name = name;
    }

    public abstract float get(Object target);

    public abstract void set(Object target, float value);
}
