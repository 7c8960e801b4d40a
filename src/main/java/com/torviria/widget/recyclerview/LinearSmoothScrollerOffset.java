/*
 * Smoothly scrolls a RecyclerView to a target item, shifting where it lands by a settable pixel
 * offset and easing the last stretch with the interpolator it was given. The snap preferences feed
 * onTargetFound, which measures the distance still left to the target and replaces the pending
 * action with one timed from that distance.
 */
package com.torviria.widget.recyclerview;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.animation.Interpolator;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

import com.torviria.core.utils.VDisplayUtils;

public class LinearSmoothScrollerOffset extends LinearSmoothScroller {
    /**
     * Pixel amount taken off every fit distance; zero keeps the base snapping.
     */
    private int offset;
    public int getOffset() {
        return offset;
    }
    public void setOffset(int offset) {
        this.offset = offset;
    }
    private static final float MILLISECONDS_PER_INCH = 100f;
    /**
     * Read only when no target direction is known, where it picks end over start for vertical
     * snapping.
     */
    private boolean isReverseLayout;

    public boolean isReverseLayout() {
        return isReverseLayout;
    }

    public void setReverseLayout(boolean reverseLayout) {
        isReverseLayout = reverseLayout;
    }

    private Interpolator bezierinterpolator;

    public LinearSmoothScrollerOffset(Context context, Interpolator bezierinterpolator) {
        super(context);
        this.bezierinterpolator = bezierinterpolator;
    }

    @Override
    public int calculateDtToFit(int viewStart, int viewEnd, int boxStart, int boxEnd, int snapPreference) {
        // For example, a base distance of 200 with an offset of 40 returns 160, so the view rests
        // 40 pixels away from where the plain snap would put it.
        return super.calculateDtToFit(viewStart, viewEnd, boxStart, boxEnd, snapPreference) - offset;
    }

    @Override
    protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
        // Scroll speed is 100 ms per inch of screen, so at 480 dpi each pixel takes about 0.21 ms.
        return MILLISECONDS_PER_INCH / displayMetrics.densityDpi;
    }

    @Override
    protected int getHorizontalSnapPreference() {
        // With no target vector, or a zero component, right-to-left layouts snap to the end and
        // others to the start; otherwise the component's sign picks the side.
        int re= mTargetVector == null || mTargetVector.y == 0 ? (VDisplayUtils.isRtl() ? SNAP_TO_END : SNAP_TO_START)
                : mTargetVector.y > 0 ? SNAP_TO_END : SNAP_TO_START;
        return re;
    }

    @Override
    public int getVerticalSnapPreference() {

        // Falls back on the reverse-layout flag in the same cases, letting a reversed list align
        // the target to the end.
        return mTargetVector == null || mTargetVector.x == 0 ? ( isReverseLayout? SNAP_TO_END : SNAP_TO_START)
                : mTargetVector.x > 0 ? SNAP_TO_END : SNAP_TO_START;
    }

    @Override
    protected void onTargetFound(@NonNull View targetView, @NonNull RecyclerView.State state, @NonNull RecyclerView.SmoothScroller.Action action) {


        final int dx = calculateDxToMakeVisible(targetView, getHorizontalSnapPreference());
        final int dy = calculateDyToMakeVisible(targetView, getVerticalSnapPreference());
        // Straight-line distance, e.g. dx 30 and dy 40 give 50.
        final int distance = (int) Math.sqrt(dx * dx + dy * dy);
        final int time = calculateTimeForDeceleration(distance);
        // The action is replaced only when the time is positive and an interpolator exists;
        // otherwise it is left as passed in.
        if (time > 0 && bezierinterpolator != null) {
            action.update(-dx, -dy,
                    time, bezierinterpolator);

        }


    }
}
