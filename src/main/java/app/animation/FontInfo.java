/*
 * Describes a font by name, size and ascent, and matches it against a requested name without
 * regard to case.
 */
package app.animation;

public class FontInfo {
    public final float ascent;
    private final String name;
    public final float size;

    public FontInfo(String name, float size, float ascent) {
        this.name = name;
        this.ascent = ascent;
        this.size = size;
    }

    /**
     * A stored "Roboto\r" matches "roboto" through the second check, but a trailing \r on the
     * argument is not stripped, so it does not match.
     */
    public boolean matchesName(String str) {
        if (this.name.equalsIgnoreCase(str)) {
            return true;
        }
        // Also accept a stored name that carries a trailing carriage return
        if (this.name.endsWith("\r")) {
            if (this.name.substring(0, this.name.length() - 1).equalsIgnoreCase(str)) {
                return true;
            }
        }
        return false;
    }
}
