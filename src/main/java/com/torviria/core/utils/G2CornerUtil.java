/*
 * Builds Android Path outlines for rectangles with smoothed corners and installs them as view
 * outlines. Each enabled corner is a cubic curve into a 40° circular arc and a cubic curve back
 * out. A disabled corner is square, and a rectangle too small for the smoothed shape gets plain
 * quarter-circle arcs instead. Every built path is handed to a reflective setG2Style call, which a
 * system property read at class load can switch off. The view helpers wrap the builders in a
 * ViewOutlineProvider that owns a G2PathCache, and below API 33 they use a plain round rect.
 */
package com.torviria.core.utils;

import android.graphics.Outline;
import android.graphics.Path;
import android.graphics.RectF;
import android.os.Build;
import android.view.View;
import android.view.ViewOutlineProvider;

public class G2CornerUtil {
    /**
     * Read once when the class loads. An unset property reads as 0, so the style stays on unless
     * the property holds a nonzero value; when this is false, setPathG2Style does nothing.
     */
    public static final boolean G2_PATH_STYLE = VSystemPropertiesUtils.get("com.torviria.debug.g2path.style", 0) == 0;
    // Size-to-radius ratios: above DEFAULT_RADIUS the standard curve is used, below DEFAULT_RADIUS_SMALL a normal round corner
    public static final float DEFAULT_RADIUS = 2.6f;
    /**
     * These ratios equal twice the transition lengths. With SMOOTH_RADIUS_SMALL 1.1, the two
     * transitions on one edge take 2.2 radii; with SMOOTH_RADIUS 1.3, they take 2.6 radii. So the
     * curve chosen for a given size never has its transitions overlap along an edge.
     */
    public static final float DEFAULT_RADIUS_SMALL = 2.2f;
    // Control point offsets of the smoothing curves
    public static final float CONTROL_X = -0.013f;
    /**
     * Scaled by the radius and added to or subtracted from control-point coordinates. Because the
     * values are negative, each use shifts a control point slightly toward the inside of the
     * rectangle.
     */
    public static final float CONTROL_X_SMALL = -0.008f;
    public static final float CONTROL_Y = 0.61f;
    /**
     * Length of the handle that each transition cubic keeps along the straight edge, as a fraction
     * of the radius. The standard curve uses the longer handle.
     */
    public static final float CONTROL_Y_SMALL = 0.4f;
    // Transition angle of corner
    public static final float SMOOTH_ANGLE = 25f;
    // 25° in radians
    public static final double ANGLE_COS_25 = Math.cos(0.4363323129985824);
    /**
     * These locate the start and end of the 40° arc on the corner circle: dis1 and dis2 in
     * getG2RoundConerPath are the radius times one minus these values.
     */
    public static final double ANGLE_SIN_25 = Math.sin(0.4363323129985824);
    // Corner transition radius (the larger the radius, the flatter the transition)
    public static final float SMOOTH_RADIUS = 1.3f;
    /**
     * Multiplied by the radius to give newRadius: the distance from a corner at which the straight
     * edge stops and the transition curve begins.
     */
    public static final float SMOOTH_RADIUS_SMALL = 1.1f;
    // Sweep angle of the arc in the middle of each corner
    public static final float SWEEP_ANGLE = 40f;

    // Applies the g2 style to the path unless disabled through the com.torviria.debug.g2path.style property
    public static boolean setPathG2Style(Path path, boolean isG2Style) {
        // A null path, or the style being disabled by the property, returns false without touching
        // the path.
        if (path == null || !G2_PATH_STYLE) {
            return false;
        }
        if (VLogUtils.sIsDebugOn) {
            VLogUtils.d("setPathG2Style path:" + path + ",g2Style:" + isG2Style);
        }
        // The method is found by name on the Path instance and its outcome is not checked, so true
        // only means the call was attempted.
        VReflectionUtils.invokeMethod(path, "setG2Style", new Class[]{boolean.class}, new Object[]{isG2Style});
        return true;
    }

    /**
     * Builds a plain rounded rectangle clockwise from the left edge, using quarter-circle arcs for
     * enabled corners and two lines through the square point for disabled ones. The given path is
     * reset and reused, or a new one is made. Width and height are truncated to int, and a
     * negative size returns null rather than a path.
     */
    public static Path getNormalCornerPath(Path path, float left, float top, float right, float bottom, float cornerDepth, boolean leftTopCorner, boolean rightTopCorner, boolean rightBottomCorner, boolean leftBottomCorner) {
        if (path == null) {
            path = new Path();
        } else {
            path.reset();
        }

        int width = (int) (right - left);
        int height = (int) (bottom - top);

        if (width < 0 || height < 0) {
            if (VLogUtils.sIsDebugOn) {
                VLogUtils.i("getNormalCornerPath is  null");
            }
            return null;
        }

        float radius = cornerDepth;
        // Clamps the radius so that two arcs fit across the shorter side. Example: width 100,
        // height 40 and cornerDepth 30 give 60 > 40, so the radius becomes 20.
        if (radius * 2 > width || radius * 2 > height) {
            radius = Math.min(width, height) / 2f;
            if (VLogUtils.sIsDebugOn) {
                VLogUtils.i("normal corner path radius max is " + radius);
            }
        }

        // leftTop
        path.moveTo(left, top + radius);
        if (leftTopCorner) {
            // The current point already equals the arc's start at 180°, so arcTo adds no joining
            // line and the arc follows on directly.
            path.arcTo(new RectF(left, top, left + radius * 2, top + radius * 2), 180f, 90f);
        } else {
            // A disabled corner still ends at the point where the enabled arc would end, so the
            // next edge line is the same in both cases.
            path.lineTo(left, top);
            path.lineTo(left + radius, top);
        }
        float startX = right - radius;
        // rightTop
        path.lineTo(startX, top);
        if (rightTopCorner) {
            path.arcTo(new RectF(right - radius * 2, top, right, top + radius * 2), 270f, 90f);
        } else {
            path.lineTo(right, top);
            path.lineTo(right, top + radius);
        }
        float startY = bottom - radius;
        // rightBottom
        path.lineTo(right, startY);
        if (rightBottomCorner) {
            path.arcTo(new RectF(right - radius * 2, bottom - radius * 2, right, bottom), 0f, 90f);
        } else {
            path.lineTo(right, bottom);
            path.lineTo(startX, bottom);
        }
        // leftBottom
        path.lineTo(left + radius, bottom);
        if (leftBottomCorner) {
            path.arcTo(new RectF(left, bottom - radius * 2, left + radius * 2, bottom), 90f, 90f);
        } else {
            path.lineTo(left, bottom);
            path.lineTo(left, startY);
        }
        // leftTop
        path.lineTo(left, top + radius);
        path.close();

        setPathG2Style(path, true);
        return path;
    }

    /**
     * The overloads fill missing edges with 0 and missing flags with true.
     */
    public static Path getG2RoundConerPath(Path path, float right, float bottom, float radius) {
        return getG2RoundConerPath(path, 0, 0, right, bottom, radius, true, true, true, true);
    }

    public static Path getG2RoundConerPath(float right, float bottom, float radius) {
        return getG2RoundConerPath(null, 0, 0, right, bottom, radius, true, true, true, true);
    }

    /**
     * topCorners applies to both top corners and bottomCorners to both bottom corners.
     */
    public static Path getG2RoundConerPath(float right, float bottom, float radius, boolean topCorners, boolean bottomCorners) {
        return getG2RoundConerPath(null, 0, 0, right, bottom, radius, topCorners, topCorners, bottomCorners, bottomCorners);
    }

    public static Path getG2RoundConerPath(float left, float top, float right, float bottom, float radius, boolean topCorners, boolean bottomCorners) {
        return getG2RoundConerPath(null, left, top, right, bottom, radius, topCorners, topCorners, bottomCorners, bottomCorners);
    }

    public static Path getG2RoundConerPath(float left, float top, float right, float bottom, float radius, boolean leftTopCorner, boolean rightTopCorner, boolean rightBottomCorner, boolean leftBottomCorner) {
        return getG2RoundConerPath(null, left, top, right, bottom, radius, leftTopCorner, rightTopCorner, rightBottomCorner, leftBottomCorner);
    }

    /**
     * Builds the smoothed outline clockwise from the left edge, resetting and reusing the given
     * path or creating one. Unlike getNormalCornerPath, a negative size returns the reset, empty
     * path rather than null. The view helpers detect that case with isEmpty.
     */
    public static Path getG2RoundConerPath(Path path, float left, float top, float right, float bottom, float radius, boolean leftTopCorner, boolean rightTopCorner, boolean rightBottomCorner, boolean leftBottomCorner) {
        if (path == null) {
            path = new Path();
        } else {
            path.reset();
        }

        float width = right - left;
        float height = bottom - top;

        if (width < 0 || height < 0) {
            if (VLogUtils.sIsDebugOn) {
                VLogUtils.i("getG2RoundConerPath is  null");
            }
            return path;
        }

        // Detect whether it can be set as a g2 rounded corner
        float minDiameter = radius * DEFAULT_RADIUS_SMALL;
        // Example: radius 10 gives 22, so a rectangle 20 wide is handed to getNormalCornerPath,
        // where two 10-radius arcs still fit across it.
        if (minDiameter > width || minDiameter > height) {
            if (VLogUtils.sIsDebugOn) {
                VLogUtils.i("Return to normal rounded corners, g2 corner path radius max is " + radius);
            }
            return getNormalCornerPath(path, left, top, right, bottom, radius, leftTopCorner, rightTopCorner, rightBottomCorner, leftBottomCorner);
        }

        float radiusDiameter = radius;
        float newRadius; // Corner transition radius (the larger the radius, the flatter the transition)
        float controlY, controlX;
        float dis1, dis2;
        // The curve is chosen by the shorter side. With radius 10, a shorter side above 26 gets
        // the standard curve (controlY 6.1, controlX -0.13, newRadius 13). A side from 22 to 26
        // gets the small curve (controlY 4, controlX -0.08, newRadius 11).
        if (Math.min(width, height) > radius * DEFAULT_RADIUS) { // standard g2 curve
            controlY = radiusDiameter * CONTROL_Y;
            controlX = radiusDiameter * CONTROL_X;
            newRadius = radiusDiameter * SMOOTH_RADIUS;
            // dis1 and dis2 are the insets from the corner's bounding box to the arc's end points;
            // for radius 10 they are about 0.94 and 5.77. Both branches compute them the same way.
            dis1 = (float) (radiusDiameter - (ANGLE_COS_25 * radiusDiameter));
            dis2 = (float) (radiusDiameter - (ANGLE_SIN_25 * radiusDiameter));
        } else { // small g2 curve
            controlY = radiusDiameter * CONTROL_Y_SMALL;
            controlX = radiusDiameter * CONTROL_X_SMALL;
            newRadius = radiusDiameter * SMOOTH_RADIUS_SMALL;
            dis1 = (float) (radiusDiameter - (ANGLE_COS_25 * radiusDiameter));
            dis2 = (float) (radiusDiameter - (ANGLE_SIN_25 * radiusDiameter));
        }
        if (VLogUtils.sIsDebugOn) {
            VLogUtils.i("getG2RoundConerPath width:" + width + ",height:" + height + ",radius:" + radius + ",newRadius:" + newRadius);
        }

        // leftTop
        path.moveTo(left, top + newRadius);
        if (leftTopCorner) {
            // The cubic runs from the edge point at newRadius to (left + dis1, top + dis2), which
            // is the 205° point on the circle of the arc's RectF. The arc therefore starts exactly
            // where the curve ends.
            path.cubicTo(left, top + newRadius - controlY, left + dis1 - controlX, top + dis2, left + dis1, top + dis2);
            // The arc runs from 205° to 245°. The 25° left at each end goes to the cubic
            // transitions, so the parts together make up the 90° corner.
            path.arcTo(new RectF(left, top, left + radius * 2, top + radius * 2), 180f + SMOOTH_ANGLE, SWEEP_ANGLE);
            // Mirrors the first cubic across the corner's diagonal: it runs from the arc's end
            // (left + dis2, top + dis1) to the top edge at newRadius from the corner.
            path.cubicTo(left + dis2, top + dis1 - controlX, left + newRadius - controlY, top, left + newRadius, top);
        } else {
            path.lineTo(left, top);
            path.lineTo(left + newRadius, top);
        }

        // startX marks where the straight part of the top edge ends. It is reused as the end of
        // the bottom-right corner and the start of the bottom edge.
        float startX = right - newRadius;
        // rightTop
        path.lineTo(startX, top);
        // The other three corners repeat the same cubic, arc, cubic sequence, turned 90° each
        // time, with arcs starting at 295°, 25° and 115°.
        if (rightTopCorner) {
            path.cubicTo(startX + controlY, top, right - dis2, top + dis1 - controlX, right - dis2, top + dis1);
            path.arcTo(new RectF(right - radius * 2, top, right, top + radius * 2), 270f + SMOOTH_ANGLE, SWEEP_ANGLE);
            path.cubicTo(right - dis1 + controlX, top + dis2, right, top + newRadius - controlY, right, top + newRadius);
        } else {
            path.lineTo(right, top);
            path.lineTo(right, top + newRadius);
        }

        // startY is also where the bottom-left corner ends, so the closing line up the left edge
        // starts there.
        float startY = bottom - newRadius;
        // rightBottom
        path.lineTo(right, startY);
        if (rightBottomCorner) {
            path.cubicTo(right, startY + controlY, right - dis1 + controlX, bottom - dis2, right - dis1, bottom - dis2);
            path.arcTo(new RectF(right - radius * 2, bottom - radius * 2, right, bottom), 0f + SMOOTH_ANGLE, SWEEP_ANGLE);
            path.cubicTo(right - dis2, bottom - dis1 + controlX, startX + controlY, bottom, startX, bottom);
        } else {
            path.lineTo(right, bottom);
            path.lineTo(startX, bottom);
        }

        float endX = left + newRadius;
        // leftBottom
        path.lineTo(endX, bottom);
        if (leftBottomCorner) {
            path.cubicTo(endX - controlY, bottom, left + dis2, bottom - dis1 + controlX, left + dis2, bottom - dis1);
            path.arcTo(new RectF(left, bottom - radius * 2, left + radius * 2, bottom), 90f + SMOOTH_ANGLE, SWEEP_ANGLE);
            path.cubicTo(left + dis1 - controlX, bottom - dis2, left, startY + controlY, left, startY);
        } else {
            path.lineTo(left, bottom);
            path.lineTo(left, startY);
        }

        // leftTop
        path.lineTo(left, top + newRadius);
        path.close();

        setPathG2Style(path, true);
        return path;
    }

    /**
     * A width and height of 0 make the outline use the view's own size each time it is queried.
     */
    public static boolean setViewG2Corner(View view, float radius) {
        return setViewG2Corner(view, radius, true, true, true, true);
    }

    public static boolean setViewG2Corner(View view, float radius, boolean leftTopCorner, boolean rightTopCorner, boolean rightBottomCorner, boolean leftBottomCorner) {
        return setViewG2Corner(view, 0, 0, radius, leftTopCorner, rightTopCorner, rightBottomCorner, leftBottomCorner);
    }

    public static boolean setViewG2Corner(View view, float width, float height, float radius) {
        return setViewG2Corner(view, width, height, radius, true, true, true, true);
    }

    /**
     * Replaces the view's outline provider. The captured width, height, radius and flags stay
     * fixed, and each provider owns one G2PathCache, so repeated queries at the same size reuse
     * one Path.
     */
    public static boolean setViewG2Corner(View view, float width, float height, float radius, boolean leftTopCorner, boolean rightTopCorner, boolean rightBottomCorner, boolean leftBottomCorner) {
        if (view == null) {
            return false;
        }
        view.setOutlineProvider(new ViewOutlineProvider() {
            private final G2PathCache g2PathCache = new G2PathCache();

            @Override
            public void getOutline(View view, Outline outline) {
                // if width/height <= 0 then use v width/height
                float v_width = width <= 0 ? view.getWidth() : width;
                float v_height = height <= 0 ? view.getHeight() : height;
                // below API 33 fall back to a plain round rect
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
                    outline.setRoundRect(0, 0, (int) v_width, (int) v_height, radius);
                    return;
                }
                // The cache is left in corner mode here, so it builds through getG2RoundConerPath
                // and may produce the plain-arc fallback for small sizes.
                Path path = g2PathCache.getG2RoundConerPath(radius, 0, 0, v_width, v_height, leftTopCorner, rightTopCorner, rightBottomCorner, leftBottomCorner);
                // An empty path, such as the one returned for a negative size, falls back to the
                // round rect.
                if (path.isEmpty()) {
                    outline.setRoundRect(0, 0, (int) v_width, (int) v_height, radius);
                } else {
                    outline.setPath(path);
                    outline.setAlpha(0.99f);
                }
            }
        });
        // A radius of 0 or less leaves the outline provider installed but turns clipping off.
        view.setClipToOutline(radius > 0);
        return true;
    }

    public static boolean setViewG2RoundRect(View view, float radius) {
        return setViewG2RoundRect(view, 0, 0, radius, true, true, true, true);
    }

    /**
     * Same flow as setViewG2Corner, except that the cache is switched to round-rect mode. The
     * outline therefore comes from getG2RoundRectPath and its reflective addG2RoundRect call.
     */
    public static boolean setViewG2RoundRect(View view, final float width, final float height, final float radius, boolean leftTopCorner, boolean rightTopCorner, boolean rightBottomCorner, boolean leftBottomCorner) {
        if (view == null) {
            return false;
        }
        view.setOutlineProvider(new ViewOutlineProvider() {
            private final G2PathCache g2PathCache = new G2PathCache();

            @Override
            public void getOutline(View view, Outline outline) {
                float v_width = width <= 0 ? view.getWidth() : width;
                float v_height = height <= 0 ? view.getHeight() : height;
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
                    outline.setRoundRect(0, 0, (int) v_width, (int) v_height, radius);
                    return;
                }
                // Runs on every outline query, but only the first call changes the mode and drops
                // the cached path. Later calls find the same mode and keep the cache.
                g2PathCache.setG2RoundRect(true);
                Path path = g2PathCache.getG2RoundConerPath(radius, 0, 0, v_width, v_height, leftTopCorner, rightTopCorner, rightBottomCorner, leftBottomCorner);
                if (path.isEmpty()) {
                    outline.setRoundRect(0, 0, (int) v_width, (int) v_height, radius);
                } else {
                    outline.setPath(path);
                    outline.setAlpha(0.99f);
                }
            }
        });
        view.setClipToOutline(radius > 0);
        return true;
    }

    public static Path getG2RoundConerPath(float left, float top, float right, float bottom, float radius) {
        return getG2RoundConerPath(null, left, top, right, bottom, radius, true, true, true, true);
    }

    /**
     * Draws clockwise when no direction is given.
     */
    public static Path getG2RoundRectPath(Path path, float left, float top, float right, float bottom, float radius, boolean leftTopCorner, boolean rightTopCorner, boolean rightBottomCorner, boolean leftBottomCorner) {
        return getG2RoundRectPath(path, left, top, right, bottom, radius, leftTopCorner, rightTopCorner, rightBottomCorner, leftBottomCorner, Path.Direction.CW);
    }

    /**
     * Add a round rectangle contour to the path and return it
     * path: null will return a new path object, otherwise the input path object is reset and returned
     * left: Rectangle left parameter
     * top: Rectangle top parameter
     * right: Rectangle right parameter
     * bottom: Rectangle bottom parameter
     * radius: radius parameter
     * leftTopCorner: leftTopCorner parameter
     * rightTopCorner: rightTopCorner parameter
     * rightBottomCorner: rightBottomCorner parameter
     * leftBottomCorner: leftBottomCorner parameter
     * dir: Generate a rounded outline in which direction (clockwise or counterclockwise)
     * return the round rectangle path object
     */
    public static Path getG2RoundRectPath(Path path, float left, float top, float right, float bottom, float radius, boolean leftTopCorner, boolean rightTopCorner, boolean rightBottomCorner, boolean leftBottomCorner, Path.Direction dir) {
        if (path == null) {
            path = new Path();
        } else {
            path.reset();
        }

        // A disabled corner gets radius 0, which makes that corner square in the radii array.
        float leftTopCornerRadius = leftTopCorner ? radius : 0;
        float leftBottomCornerRadius = leftBottomCorner ? radius : 0;
        float rightTopCornerRadius = rightTopCorner ? radius : 0;
        float rightBottomCornerRadius = rightBottomCorner ? radius : 0;
        // The eight radii are x and y pairs per corner, in the order top-left, top-right,
        // bottom-right, bottom-left. This is the layout Path.addRoundRect takes. The call itself
        // is made reflectively, by name, on the Path.
        VReflectionUtils
                .invokeMethod(path, "addG2RoundRect",
                        new Class[]{float.class, float.class, float.class, float.class,
                                float[].class, Path.Direction.class}, new Object[]{
                                left, top, right, bottom, new float[]{
                                        leftTopCornerRadius, leftTopCornerRadius, // top left
                                        rightTopCornerRadius, rightTopCornerRadius, // top right
                                        rightBottomCornerRadius, rightBottomCornerRadius, // bottom right
                                        leftBottomCornerRadius, leftBottomCornerRadius // bottom left
                                }, dir
                        });
        // non-g2 style
        if (path.isEmpty()) {
            // Runs only when the reflective call left the path empty. It adds a standard rounded
            // rectangle with the same radii and direction.
            path.addRoundRect(left, top, right, bottom, new float[]{
                    leftTopCornerRadius, leftTopCornerRadius, // top left
                    rightTopCornerRadius, rightTopCornerRadius, // top right
                    rightBottomCornerRadius, rightBottomCornerRadius, // bottom right
                    leftBottomCornerRadius, leftBottomCornerRadius // bottom left
            }, dir);
        }
        return path;
    }
}
