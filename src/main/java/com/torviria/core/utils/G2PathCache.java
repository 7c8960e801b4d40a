/*
 * Memoizes one smoothed-corner Path for an outline provider and rebuilds it through G2CornerUtil
 * only when some argument differs from the last build. Each rebuild resets and refills the same
 * Path object, so a caller holding it sees the new shape. setG2RoundRect chooses which builder
 * runs and drops the cached path when the mode changes. That forces the next getG2RoundConerPath
 * call to build again.
 */
package com.torviria.core.utils;

import android.graphics.Path;

public class G2PathCache {

    private float mRadius;
    /**
     * When true, the cache builds with getG2RoundRectPath; otherwise it uses getG2RoundConerPath.
     */
    private boolean mG2RoundRect;
    private float mLeft;
    private float mTop;
    private float mRight;
    private float mBottom;
    private boolean mLeftTopCorner;
    private boolean mRightTopCorner;
    private boolean mRightBottomCorner;
    private boolean mLeftBottomCorner;

    /**
     * Reused across rebuilds. It is null only between a mode change and the next get call.
     */
    private Path mPath = new Path();

    /**
     * Records the arguments before building so the next comparison sees them, then refills mPath
     * in place with the selected builder.
     */
    private void updatePath(float radius, float left, float top, float right, float bottom, boolean leftTopCorner, boolean rightTopCorner, boolean rightBottomCorner, boolean leftBottomCorner) {
        this.mRadius = radius;
        this.mLeft = left;
        this.mTop = top;
        this.mRight = right;
        this.mBottom = bottom;
        this.mLeftTopCorner = leftTopCorner;
        this.mRightTopCorner = rightTopCorner;
        this.mRightBottomCorner = rightBottomCorner;
        this.mLeftBottomCorner = leftBottomCorner;
        if (mG2RoundRect) {
            G2CornerUtil.getG2RoundRectPath(mPath, left, top, right, bottom, radius, leftTopCorner, rightTopCorner, rightBottomCorner, leftBottomCorner);
        } else {
            G2CornerUtil.getG2RoundConerPath(mPath, left, top, right, bottom, radius, leftTopCorner, rightTopCorner, rightBottomCorner, leftBottomCorner);
        }
        if (VLogUtils.sIsDebugOn) {
            VLogUtils.d("G2PathCache", this.toString());
        }
    }

    public Path getG2RoundConerPath(float radius, float left, float top, float right, float bottom, boolean leftTopCorner, boolean rightTopCorner, boolean rightBottomCorner, boolean leftBottomCorner) {
        // After a mode change the path is recreated and built here. The comparison below then
        // finds matching fields and does nothing more.
        if (mPath == null) {
            mPath = new Path();
            updatePath(radius, left, top, right, bottom, leftTopCorner, rightTopCorner, rightBottomCorner, leftBottomCorner);
        }
        // Floats are compared exactly, so any change in size, even a fraction of a pixel, triggers
        // a rebuild.
        if (mRadius != radius || mLeft != left || mTop != top || mRight != right || mBottom != bottom
                || mLeftTopCorner != leftTopCorner || mRightTopCorner != rightTopCorner
                || mRightBottomCorner != rightBottomCorner || mLeftBottomCorner != leftBottomCorner) {
            updatePath(radius, left, top, right, bottom, leftTopCorner, rightTopCorner, rightBottomCorner, leftBottomCorner);
        }
        return mPath;
    }

    public void setG2RoundRect(boolean g2RoundRect) {
        // Setting the same mode again keeps the cached path.
        if (this.mG2RoundRect != g2RoundRect) {
            this.mG2RoundRect = g2RoundRect;
            // reset path cache
            mPath = null;
        }
    }

    @Override
    public String toString() {
        // Logged by updatePath after each rebuild when debug logging is on.
        final StringBuffer sb = new StringBuffer("G2PathCache{");
        sb.append("mRadius=");
        sb.append(mRadius);
        sb.append("mG2RoundRect=");
        sb.append(mG2RoundRect);
        sb.append(", mLeft=");
        sb.append(mLeft);
        sb.append(", mTop=");
        sb.append(mTop);
        sb.append(", mRight=");
        sb.append(mRight);
        sb.append(", mBottom=");
        sb.append(mBottom);
        sb.append(", mLeftTopCorner=");
        sb.append(mLeftTopCorner);
        sb.append(", mRightTopCorner=");
        sb.append(mRightTopCorner);
        sb.append(", mRightBottomCorner=");
        sb.append(mRightBottomCorner);
        sb.append(", mLeftBottomCorner=");
        sb.append(mLeftBottomCorner);
        sb.append(", mPath=");
        sb.append(mPath);
        sb.append('}');
        String s = sb.toString();
        sb.setLength(0);
        return s;
    }
}
