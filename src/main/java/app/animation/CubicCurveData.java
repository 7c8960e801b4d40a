/*
 * Holds one cubic Bézier segment as two control points and an end vertex. Each is a mutable PointF
 * that the setters update in place and the getters hand out by reference.
 */
package app.animation;

import android.graphics.PointF;

public class CubicCurveData {
    private final PointF cp1;
    private final PointF cp2;
    private final PointF vertex;

    public CubicCurveData() {
        this.cp1 = new PointF();
        this.cp2 = new PointF();
        this.vertex = new PointF();
    }

    /**
     * Stores the given points by reference, so later setter calls also change the caller's PointF
     * objects.
     */
    public CubicCurveData(PointF cp1, PointF cp2, PointF vertex) {
        this.cp1 = cp1;
        this.cp2 = cp2;
        this.vertex = vertex;
    }

    public PointF getCp1() {
        return this.cp1;
    }

    public PointF getCp2() {
        return this.cp2;
    }

    public PointF getVertex() {
        return this.vertex;
    }

    public void setCp1(float x, float y) {
        this.cp1.set(x, y);
    }

    public void setCp2(float x, float y) {
        this.cp2.set(x, y);
    }

    public void setVertex(float x, float y) {
        this.vertex.set(x, y);
    }

    /**
     * Formats each coordinate with two decimals in vertex, cp1, cp2 order, for example v=1.00,2.50
     * cp1=0.00,0.00 cp2=3.25,4.00.
     */
    public String toString() {
        return String.format("v=%.2f,%.2f cp1=%.2f,%.2f cp2=%.2f,%.2f", Float.valueOf(this.vertex.x), Float.valueOf(this.vertex.y), Float.valueOf(this.cp1.x), Float.valueOf(this.cp1.y), Float.valueOf(this.cp2.x), Float.valueOf(this.cp2.y));
    }
}
