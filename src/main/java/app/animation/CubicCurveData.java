package app.animation;

import android.graphics.PointF;

/**
 * Holds a cubic segment's two control points and end vertex as mutable PointF objects.
 */
public class CubicCurveData {
    private final PointF cp1;
    private final PointF cp2;
    private final PointF vertex;

    /**
     * All three points start at 0,0.
     */
    public CubicCurveData() {
        this.cp1 = new PointF();
        this.cp2 = new PointF();
        this.vertex = new PointF();
    }

    /**
     * Keeps the given points by reference, so the setters below also change the caller's objects.
     */
    public CubicCurveData(PointF pointF, PointF pointF2, PointF pointF3) {
        this.cp1 = pointF;
        this.cp2 = pointF2;
        this.vertex = pointF3;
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

    public void setCp1(float f, float f2) {
        this.cp1.set(f, f2);
    }

    public void setCp2(float f, float f2) {
        this.cp2.set(f, f2);
    }

    public void setVertex(float f, float f2) {
        this.vertex.set(f, f2);
    }

    public String toString() {
        return String.format("v=%.2f,%.2f cp1=%.2f,%.2f cp2=%.2f,%.2f", Float.valueOf(this.vertex.x), Float.valueOf(this.vertex.y), Float.valueOf(this.cp1.x), Float.valueOf(this.cp1.y), Float.valueOf(this.cp2.x), Float.valueOf(this.cp2.y));
    }
}
