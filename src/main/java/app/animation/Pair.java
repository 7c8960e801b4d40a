/*
 * Mutable holder of two objects that set can reassign, with a hash built from both slots.
 */
package app.animation;

public class Pair {
    Object first;
    Object second;

    public void set(Object first, Object second) {
        this.first = first;
        this.second = second;
    }

    // Never reports equality, regardless of contents
    public boolean equals(Object obj) {
        return false;
    }

    /**
     * XORs the two hashes and uses 0 for a null slot, so a pair whose two members hash alike gives
     * 0.
     */
    public int hashCode() {
        Object obj = this.first;
        int i = 0;
        int hashCode = obj == null ? 0 : obj.hashCode();
        Object obj2 = this.second;
        if (obj2 != null) {
            i = obj2.hashCode();
        }
        return hashCode ^ i;
    }

    public String toString() {
        return "Pair{" + this.first + " " + this.second + "}";
    }
}
