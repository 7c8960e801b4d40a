/*
 * Holds one screen's display, metrics and classification codes, with setters that return this so
 * calls can be chained. setWindowWidth also builds the grid system from the width and the current
 * window value, so setWindow must come first or the grid reflects the old layout type. copyFrom
 * takes over only the five classification codes, not metrics, display or grid. toString prints
 * only the fields that are set.
 */
package app.screen;

import android.view.Display;

public class ScreenInfo {

    public Display display;

    public int orientation;

    public int density;

    public int screenWidth;

    public int screenHeight;

    public int windowWidth;

    public int rom;

    public int getCategory() {
        return category;
    }


    public int getModel() {
        return model;
    }

    public int getDevice() {
        return device;
    }

    /**
     * 当前布局类型
     */
    public int window;

    /**
     * 设备类型
     */
    public int device;
    public int category;



    public int model;



    public GridSystem gridSystem;


    public GridSystem getGridSystem() {
        return gridSystem;
    }

    public int getRom() {
        return rom;
    }

    public int getWindow() {
        return window;
    }

    public ScreenInfo setDevice(int _v) {
        device = _v;
        return this;
    }

    public ScreenInfo setDisplay(Display _v) {
        display = _v;
        return  this;
    }

    public ScreenInfo setScreenWidth(int _v) {
        screenWidth = _v;
        return this;
    }

    public ScreenInfo setDensity(int density) {
        this.density = density;
        return this;
    }

    public ScreenInfo setScreenHeight(int _v) {
        screenHeight = _v;
        return this;
    }

    /**
     * A null argument leaves every field unchanged; gridSystem is not rebuilt here, even when
     * window changes.
     */
    public void copyFrom(ScreenInfo other) {
        if (other != null) {
            window  = other.getWindow();
            device  = other.getDevice();
            rom     = other.getRom();
            category= other.getCategory();
            model   = other.getModel();
        }
    }

    public ScreenInfo setOrientation(int _v) {
        orientation = _v;
        return this;
    }

    public ScreenInfo setWindow(int _v) {
        window = _v;
        return this;
    }

    /**
     * The grid is recomputed on every call from the window value at that moment, e.g.
     * setWindow(256) then setWindowWidth(600) asks the factory with flag true, while the reverse
     * order uses whatever window held before.
     */
    public ScreenInfo setWindowWidth(int windowWidth) {
        this.windowWidth = windowWidth;
        // the flag tells the factory whether the layout type is 256
        gridSystem = GridSystemFactory.getInstance().getGridSystem(windowWidth, (window == 256));
        return this;
    }

    @Override
    public String toString() {
        StringBuffer buffer = new StringBuffer("{");

        // Zero or negative values are skipped, e.g. window 1 and device 2 with nothing else give
        // "{ window = 1, device = 2}".
        if (window > 0) {
            buffer.append(" window = ");
            buffer.append(window);
        }
        if (device > 0) {
            buffer.append(", device = ");
            buffer.append(device);
        }
        if (rom > 0) {
            buffer.append(", rom = ");
            buffer.append(rom);
        }
        if (category > 0) {
            buffer.append(", category = ");
            buffer.append(category);
        }
        if (model > 0) {
            buffer.append(", model = ");
            buffer.append(model);
        }
        if (windowWidth > 0) {
            buffer.append(", windowWidth = ");
            buffer.append(windowWidth);
        }
        if (gridSystem != null) {
            buffer.append(", gridSystem = ");
            buffer.append(gridSystem.toString());
        }
        buffer.append('}');

        String ret= buffer.toString();
        // The returned String is immutable, so clearing the buffer does not alter it.
        buffer.setLength(0);
        return ret;
    }
}
