package app.floatproperty;

/**
 * Base for reading and writing one float on a target object; name is set once at construction.
 */
public abstract class FloatProperty {
    final String name;

    public FloatProperty(String str) {
        this.name = str;
    }

    public abstract float get(Object obj);

    public abstract void set(Object obj, float f);
}
