/*
 * Holds one mutable float that the constructor and setter store and the getter returns as is.
 */
package app.floatproperty;

public final class FloatHolder {
    private float value = 0;

    public FloatHolder(float value) {
        setValue(value);
    }

    public float getValue() {
        return value;
    }

    public void setValue(float value) {
        this.value = value;
    }
}
