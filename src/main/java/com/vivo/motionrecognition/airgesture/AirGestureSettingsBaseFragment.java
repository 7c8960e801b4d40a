/*
 * Serves as the base fragment for air gesture detail screens, placing a swipeable header of
 * animation pages above the preferences. A subclass stores the lottie path, title and description
 * arrays through the setters during its onCreate. onCreateView then inflates the header layout,
 * wraps its ViewPager, builds an adapter with one HeaderAnimFragment per description, and adds the
 * header as a layout preference. The page change listener keeps currentPage and the page indicator
 * in step with the pager.
 */
package com.vivo.motionrecognition.airgesture;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityNodeInfo;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.torviria.widget.pageindicator.VPageIndicator;
import com.vivo.motionrecognition.MotionBaseFragment;
import com.vivo.motionrecognition.R;
import com.vivo.motionrecognition.utils.SmoothUtils;

import motion.common.MotionUtils;

import java.util.ArrayList;
import java.util.List;

public class AirGestureSettingsBaseFragment extends MotionBaseFragment {
    private View rootView;
    private String[] lottiePaths;
    private String[] titles;
    private String[] descriptions;
    private SmoothUtils.PagerHolder smoothPager;
    private VPageIndicator pageIndicator;
    /**
     * Holds the index of the last selected page; it starts at 0 and is updated only in
     * onPageSelected.
     */
    private int currentPage = 0;
    private AirGesturePagerAdapter pagerAdapter;

    private final ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrollStateChanged(int state) {
            // Passes true to the indicator while the pager is dragging or settling, and false once
            // it is idle.
            pageIndicator.c().c(state != ViewPager.SCROLL_STATE_IDLE);
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            pageIndicator.c().b(position, positionOffset);
        }

        @Override
        public void onPageSelected(int position) {
            currentPage = position;
            pageIndicator.c().a(position);
        }
    };

    /**
     * descriptions must be set before this runs, because its length gives the page count; with
     * exactly one page, swiping is turned off and the indicator is hidden.
     */
    private void setupPager() {
        pagerAdapter = new AirGesturePagerAdapter(getActivity().getSupportFragmentManager(), this.descriptions, this.lottiePaths, this.titles);
        smoothPager.setAdapter(getActivity(), pagerAdapter);
        smoothPager.addPageChangeListener(pageChangeListener);
        pageIndicator.setCount(descriptions.length);
        if (descriptions.length == 1) {
            smoothPager.setUserInputEnabled(false);
            pageIndicator.setVisibility(View.GONE);
        }

    }

    /**
     * Uses the same camera test as the smart wakeup screen but has no null-context check, so it
     * needs an attached fragment.
     */
    protected boolean isAirGestureEnabled() {
        return MotionUtils.isCameraToggleSupported(getContext().getApplicationContext()) && MotionUtils.isStealthModeCameraPrivacyEnabled("com.vivo.motionrecognition");
    }

    public void setLottiePaths(String[] paths) {
        this.lottiePaths = paths;
    }

    public void setTitles(String[] titles) {
        this.titles = titles;
    }

    public void setDescriptions(String[] descriptions) {
        this.descriptions = descriptions;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootLayout = super.onCreateView(inflater, container, savedInstanceState);
        this.setHelpMenuVisible(true);
        // The header is inflated without a parent and added through addLayoutPreference; the
        // method returns the layout built by super, not this header view.
        rootView = inflater.inflate(R.layout.air_gesture_detail_settings, null);
        this.smoothPager = SmoothUtils.wrap(rootView.findViewById(R.id.view_pager));
        pageIndicator = rootView.findViewById(R.id.pageStyleWhite);
        this.setupPager();
        // The header's accessibility node reports a null class name, and the two calls that follow
        // make the header one focusable, important accessibility item.
        rootView.setAccessibilityDelegate(new View.AccessibilityDelegate() {
            @Override
            public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfo info) {
                super.onInitializeAccessibilityNodeInfo(host, info);
                info.setClassName(null);
            }
        });
        rootView.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
        rootView.setFocusable(true);
        addLayoutPreference(rootView);
        return rootLayout;
    }



    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The help menu is shown only while this fragment has a view, from onCreateView until
        // here.
        this.setHelpMenuVisible(false);
    }

    /**
     * Creates every page fragment up front in the constructor, and getItem returns the same
     * instance for a position each time. lottiePaths and titles must be at least as long as
     * descriptions, or indexing them throws; null descriptions give zero pages.
     */
    public static class AirGesturePagerAdapter extends FragmentPagerAdapter {
        private final List<Fragment> fragments = new ArrayList();

        public AirGesturePagerAdapter(FragmentManager fm, String[] descriptions, String[] lottiePaths, String[] titles) {
            super(fm);
            if (descriptions != null) {
                for(int i = 0; i < descriptions.length; ++i) {
                    Fragment fragment = new HeaderAnimFragment();
                    Bundle args = new Bundle();
                    args.putString("lottie_path", lottiePaths[i]);
                    args.putString("lottie_title", titles[i]);
                    args.putString("bottom_desc", descriptions[i]);
                    fragment.setArguments(args);
                    fragments.add(fragment);
                }
            }

        }

        @Override
        public int getCount() {
            return this.fragments.size();
        }

        @Override
        public Fragment getItem(int position) {
            return this.fragments.get(position);
        }
    }


}
