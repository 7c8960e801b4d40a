/*
 * Mutable pairing of a string resource id for a guide title with the file name of the animation
 * shown under that title.
 */
package gesture.guide2;

public class GuideAnimation {

    private int titleRes;
    private String fileName;

    public GuideAnimation(int titleRes, String fileName) {
        this.titleRes = titleRes;
        this.fileName = fileName;
    }

    public String getFileName() {
        return fileName;
    }

    public int getTitleRes() {
        return titleRes;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setTitleRes(int titleRes) {
        this.titleRes = titleRes;
    }
}
