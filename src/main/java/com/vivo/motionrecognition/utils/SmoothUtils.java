/*
 * Wraps a ViewPager or ViewPager2 in a horizontal NestedScrollLayout3 and keeps a PagerHolder
 * pointing at whichever pager is live afterwards. wrap and wrapWithListener build the holder and
 * pass it to attachNestedScroll. attachNestedScroll puts the layout into the pager's old slot in
 * its parent, swaps a ViewPager for a new ViewPager2 with the same id, and points the holder at
 * that ViewPager2. Callers then set adapters and page listeners through the holder. When it holds
 * a ViewPager2, the holder converts FragmentPagerAdapter and ViewPager.OnPageChangeListener into
 * their ViewPager2 forms.
 */
package com.vivo.motionrecognition.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.viewpager.widget.ViewPager;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

public abstract class SmoothUtils {

    public static PagerHolder wrap(View view) {
        return wrapWithListener(view, null);
    }

    /**
     * Returns null for a null view, while any other non-pager view makes the PagerHolder
     * constructor throw IllegalArgumentException. The returned holder may end up pointing at a
     * different view than the one passed in.
     */
    public static PagerHolder wrapWithListener(View view, PagerReadyListener listener) {
        if (view == null) {
            return null;
        }
        PagerHolder holder = new PagerHolder(view);
        attachNestedScroll(holder, listener);
        return holder;
    }

    /**
     * 检查当前pagerView的父布局是否已经是NestedScrollLayout3，如果没有，则使用它包裹当前pagerView（ViewPager会被替换为ViewPager2）
     */
    public static void attachNestedScroll(PagerHolder holder, PagerReadyListener listener) {
        View view = holder == null ? null : holder.getView();
        // A null holder, or a holder whose view is neither pager type, leaves the hierarchy
        // unchanged and the listener uncalled.
        if (!(view instanceof ViewPager2 || view instanceof ViewPager)) {
            return;
        }
        ViewParent parent = view.getParent();
        // The pager is already wrapped, so no second layout is nested and the listener is not
        // called.
        if (parent instanceof com.vivo.springkit.nestedScroll.NestedScrollLayout3) {
            return;
        }
        // A pager with no ViewGroup parent has no slot to splice into, so nothing happens.
        if (!(parent instanceof ViewGroup)) {
            return;
        }
        final NestedScrollLayout3 nestedLayout = new NestedScrollLayout3(view.getContext(), null);
        nestedLayout.setOrientation(LinearLayout.HORIZONTAL);
        ViewGroup parentView = (ViewGroup) parent;
        // The original layout params and child index are captured before removal so the wrapping
        // layout takes exactly the pager's old position and size in the parent.
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        int index = parentView.indexOfChild(view);
        parentView.removeViewInLayout(view);
        if (view instanceof ViewPager) {
            int id = view.getId();
            // The replacement ViewPager2 is new and empty. Only the id is carried over from the
            // old ViewPager, so adapters and listeners must be set afterwards through the holder.
            view = new ViewPager2(view.getContext());
            if (View.NO_ID != id) {
                view.setId(id);
            }
        }

        // The pager fills the wrapping layout, which itself carries the pager's old params.
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);

        view.setLayoutParams(params);

        nestedLayout.addView(view);

        parentView.addView(nestedLayout, index, layoutParams);

        // The cast holds because a ViewPager was replaced above, and anything else reaching this
        // point passed the ViewPager2 check.
        ViewPager2 pager = (ViewPager2) view;
        holder.assignView(pager);


        // The listener runs after the holder points at the new ViewPager2 but before the layout's
        // onFinishInflate and setIsViewPager calls.
        if (listener != null) {
            listener.onPagerReady(holder);
        }

        // Called by hand because the layout is built in code rather than inflated, so the
        // framework does not call it.
        nestedLayout.onFinishInflate();

        nestedLayout.setIsViewPager(true);

        // Touch events are not split across the pager's children, so one gesture goes to a single
        // child.
        pager.setMotionEventSplittingEnabled(false);

        // The first child is expected to be the RecyclerView that ViewPager2 uses internally; if
        // it is something else, no snap helper is set up.
        View child = pager.getChildAt(0);
        if (child instanceof RecyclerView) {
            PagerSnapHelper snapHelper = new PagerSnapHelper();
            child.setOverScrollMode(View.OVER_SCROLL_NEVER);
            // ViewPager2 attaches its own snap helper; a second attach throws IllegalStateException.
            if (((RecyclerView) child).getOnFlingListener() == null) snapHelper.attachToRecyclerView((RecyclerView) child);
            // The layout receives the new helper even when it was not attached because the
            // RecyclerView already had a fling listener.
            nestedLayout.setVivoPagerSnapHelper(snapHelper);
        }
    }

    /**
     * A null provider yields null instead of an adapter.
     */
    public static FragmentPagerWrapper createFragmentAdapter(FragmentActivity activity, FragmentPagerAdapter provider) {
        return provider == null ? null : new FragmentPagerWrapper(activity, provider);
    }

    /**
     * Returns null for a null listener; otherwise each ViewPager2 callback passes its arguments
     * unchanged to the ViewPager method of the same name.
     */
    public static ViewPager2.OnPageChangeCallback toViewPager2Listener(ViewPager.OnPageChangeListener listener) {
        return listener == null ? null
                : new ViewPager2.OnPageChangeCallback() {
                    @Override
                    public void onPageScrollStateChanged(int position) {
                        listener.onPageScrollStateChanged(position);
                    }

                    @Override
                    public void onPageSelected(int position) {
                        listener.onPageSelected(position);
                    }

                    @Override
                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                        listener.onPageScrolled(position, positionOffset, positionOffsetPixels);
                    }
                };
    }

    /**
     * FragmentStateAdapter backed by a FragmentPagerAdapter. Each time the adapter creates a
     * fragment for a position it calls provider.getItem, and the item count comes from
     * provider.getCount.
     */
    public static class FragmentPagerWrapper extends FragmentStateAdapter {

        FragmentPagerAdapter fragmentProvider;

        public FragmentPagerWrapper(FragmentActivity activity, FragmentPagerAdapter provider) {
            super(activity);
            fragmentProvider = provider;
        }

        @Override
        public Fragment createFragment(int position) {
            return fragmentProvider.getItem(position);
        }

        @Override
        public int getItemCount() {
            return fragmentProvider.getCount();
        }
    }

    /**
     * After a successful assignView exactly one of viewPager or viewPager2 is set and the other is
     * null. Every method branches on whichever one is set.
     */
    public static class PagerHolder {

        public ViewPager viewPager;

        public ViewPager2 viewPager2;

        public PagerHolder(View view) {
            assignView(view);
        }

        /**
         * viewPager is checked first. The result is null only when both fields are null, which
         * happens after assignView has thrown.
         */
        public View getView() {
            if (viewPager != null) {
                return viewPager;
            } else if (viewPager2 != null) {
                return viewPager2;
            }
            return null;
        }

        /**
         * A ViewPager takes the FragmentPagerAdapter directly, while a ViewPager2 gets it wrapped
         * in a FragmentPagerWrapper tied to the activity.
         */
        public void setAdapter(FragmentActivity activity, FragmentPagerAdapter provider) {
            if (viewPager != null) {
                viewPager.setAdapter(provider);
            } else if (viewPager2 != null) {
                viewPager2.setAdapter(SmoothUtils.createFragmentAdapter(activity, provider));
            }
        }

        /**
         * Has no effect when the holder holds a ViewPager.
         */
        public void setUserInputEnabled(boolean enable) {
            if (viewPager2 != null) {
                viewPager2.setUserInputEnabled(enable);
            }
        }

        /**
         * For ViewPager2 each call builds a new wrapper, so adding the same listener twice
         * registers two callbacks.
         */
        public void addPageChangeListener(ViewPager.OnPageChangeListener listener) {
            if (viewPager != null) {
                viewPager.addOnPageChangeListener(listener);
            } else if (viewPager2 != null) {
                viewPager2.registerOnPageChangeCallback(SmoothUtils.toViewPager2Listener(listener));
            }
        }

        /**
         * Both fields are cleared first so switching types leaves no stale reference. A null or
         * non-pager view throws after the clearing, which leaves both fields null.
         */
        public void assignView(View view) {
            viewPager = null;
            viewPager2 = null;
            if (view instanceof ViewPager) {
                viewPager = (ViewPager) view;
            } else if (view instanceof ViewPager2) {
                viewPager2 = (ViewPager2) view;
            } else {
                throw new IllegalArgumentException("view should be view pager or viewpager2");
            }
        }
    }

    /**
     * Called by attachNestedScroll once the holder points at the new ViewPager2 inside the layout.
     */
    interface PagerReadyListener {
        void onPagerReady(PagerHolder holder);
    }

    /**
     * Overrides onFinishInflate as public so attachNestedScroll can call it on a layout created in
     * code.
     */
    public static class NestedScrollLayout3 extends com.vivo.springkit.nestedScroll.NestedScrollLayout3 {
        public NestedScrollLayout3(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        @Override
        public void onFinishInflate() {
            super.onFinishInflate();
        }
    }
}
