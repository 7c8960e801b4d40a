/*
 * Stand-in for the spring kit's NestedScrollLayout3, a frame that adds spring over-scroll to its
 * scrolling child. This one is a plain FrameLayout: no over-scroll, so the listener is kept but
 * never called.
 */
package com.vivo.springkit.nestedScroll;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.PagerSnapHelper;

import nestedscroll.NestedScrollListener;

public class NestedScrollLayout3 extends FrameLayout {
    private NestedScrollListener nestedListener;
    private int orientation;
    private boolean isViewPager;
    private PagerSnapHelper pagerSnapHelper;

    public NestedScrollLayout3(Context context) {
        super(context);
    }

    public NestedScrollLayout3(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setNestedListener(NestedScrollListener listener) {
        nestedListener = listener;
    }

    public void setOrientation(int orientation) {
        this.orientation = orientation;
    }

    public void setIsViewPager(boolean isViewPager) {
        this.isViewPager = isViewPager;
    }

    public void setVivoPagerSnapHelper(PagerSnapHelper snapHelper) {
        pagerSnapHelper = snapHelper;
    }
}
