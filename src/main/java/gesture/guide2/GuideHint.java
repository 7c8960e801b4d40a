/*
 * Pairs a description resource id with an image resource id for the guide window. Both are fixed
 * at construction.
 */
package gesture.guide2;

/**
 * A hint shown in the guide window: a description string resource and an image resource.
 */
public class GuideHint {

    private final int descRes;
    private final int imageRes;

    public GuideHint(int descRes, int imageRes) {
        this.descRes = descRes;
        this.imageRes = imageRes;
    }

    public int getImageRes() {
        return imageRes;
    }

    /**
     * Returns the string resource id, not resolved text.
     */
    public int getDescription() {
        return descRes;
    }
}
