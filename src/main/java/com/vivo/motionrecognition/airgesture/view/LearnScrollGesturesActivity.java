/*
 * Shows a vertical list of four guide images and drives a scroll-gesture tutorial over it.
 * onCreate finds the list, fills it through setupRecycler, then asks the presenter to start the
 * guide at DOWN_SLIDE. resolveGuideType handles each guide step. On DOWN_SLIDE it scrolls the list
 * by the overflow that getScrollRange measures and moves on to UP_SLIDE. On UP_SLIDE it scrolls
 * back and returns null. Touches on the list are swallowed, so the list moves only through these
 * calls.
 */
package com.vivo.motionrecognition.airgesture.view;

import static com.vivo.motionrecognition.airgesture.state.GestureState.GuideType.DOWN_SLIDE;
import static com.vivo.motionrecognition.airgesture.state.GestureState.GuideType.UP_SLIDE;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torviria.core.utils.VReflectionUtils;
import com.torviria.core.utils.VRomVersionUtils;
import com.torviria.widget.recyclerview.VRecyclerView;
import com.vivo.motionrecognition.MotionBaseFragment;
import com.vivo.motionrecognition.R;
import com.vivo.motionrecognition.airgesture.state.GestureState.GuideType;

import java.util.ArrayList;
import java.util.List;

import motion.common.ThreadUtils;
import ui.GuideView;
import presenter.GuidePresenter;

public class LearnScrollGesturesActivity extends GesturesBaseActivity {

    private VRecyclerView recyclerView;
    private ScrollAdapter adapter;

    @Override
    public GuidePresenter initPresenter(GuideView view) {
        return new GuidePresenter(this);
    }

    /**
     * Returning true for every event marks all touches as handled, so the user cannot drag the
     * list.
     */
    private static boolean consumeTouch(View v, MotionEvent event) {
        return true;
    }

    /**
     * The layout manager lays out in reverse, so position 0, the first image added, sits at the
     * bottom edge.
     */
    private static void scrollToTop(VRecyclerView recyclerView) {
        recyclerView.scrollToPosition(0);
    }

    /**
     * Measures every item and returns how far the content is taller than the list.
     */
    private int getScrollRange() {
        // Each position gets a new holder that is bound and then measured at the list's exact
        // width with unbounded height, so items that are off screen are counted too. Example: four
        // 800 px items with no margins in a 1200 px list give 3200 - 1200 = 2000. The result is
        // negative when the content is shorter than the list. The adapter must be set and the list
        // laid out first.
        int totalHeight = 0;
        for (int position = 0; position < adapter.getItemCount(); position++) {
            int viewType = adapter.getItemViewType(position);
            ScrollAdapter.ScrollViewHolder holder =
                    (ScrollAdapter.ScrollViewHolder) adapter.createViewHolder(recyclerView, viewType);
            adapter.bindViewHolder(holder, position);
            View holderView = holder.itemView;
            holderView.measure(View.MeasureSpec.makeMeasureSpec(recyclerView.getMeasuredWidth(),
                    View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));

            // The cast holds because the item was inflated against the RecyclerView parent, whose
            // layout manager supplies RecyclerView.LayoutParams.
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) holderView.getLayoutParams();
            totalHeight += holderView.getMeasuredHeight() + params.topMargin + params.bottomMargin;
        }
        return totalHeight - recyclerView.getHeight();
    }

    private void setupRecycler(VRecyclerView recyclerView) {
        if (recyclerView == null) {
            return;
        }
        float currRomVersion = VRomVersionUtils.getCurrentRomVersion();
        // Card style and grid indent are turned on only when the version check reports a ROM that
        // is not below 5.0.
        if (!VRomVersionUtils.isRomLessThanOS5_0(currRomVersion)) {
            recyclerView.setCardStyle(true);
            recyclerView.setGridIndent(true);
        }

        // The raw list holds drawable ids that bindItem later casts to Integer. With the reversed
        // layout, the first entry ends up at the bottom.
        final List images = new ArrayList<>();
        if (MotionBaseFragment.isDefaultDeviceState()) {
            images.add(R.drawable.guide_background_four);
            images.add(R.drawable.guide_background_three);
            images.add(R.drawable.guide_background_two);
            images.add(R.drawable.guide_background_one);
        } else {
            images.add(R.drawable.guide_background_four_full);
            images.add(R.drawable.guide_background_three_full);
            images.add(R.drawable.guide_background_two_full);
            images.add(R.drawable.guide_background_one_full);
        }
        adapter = new ScrollAdapter(getContext(), images);
        // The third argument turns on reverseLayout, which fills the list from the bottom.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(),
                LinearLayoutManager.VERTICAL, true);

        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        VReflectionUtils.setNightMode(recyclerView, 0);
        recyclerView.setOnTouchListener((View v, MotionEvent event) -> consumeTouch(v, event));
        // The scroll is posted 150 ms later on the main thread, so it runs after setup returns and
        // the list has had time to lay out.
        ThreadUtils.getMainHandler().postDelayed(() -> scrollToTop(recyclerView), 150);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The list must be assigned before startGuide, because resolveGuideType uses it.
        recyclerView = (VRecyclerView) findViewById(R.id.scroll_recycler);
        setupRecycler(recyclerView);
         presenter.startGuide( guideWindow, DOWN_SLIDE);
    }

    @Override
    protected GuideType resolveGuideType(GuideType type) {
        // UP_SLIDE returns null instead of a next type.
        if (type == UP_SLIDE){
            recyclerView.scrollTopBack(true);
            return null;
        } else if (type == DOWN_SLIDE){
            int scrollRange = getScrollRange();
            recyclerView.scrollTopBack(true, 0, scrollRange);
        }
        // DOWN_SLIDE and any other type both lead to UP_SLIDE.
        return UP_SLIDE;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_learn_scroll;
    }

    /**
     * The adapter has a single view type. currentView keeps the view inflated last.
     */
    static class ScrollAdapter extends RecyclerView.Adapter {

        private List images;
        private Context context;
        private View currentView;

        public ScrollAdapter(Context context, List images) {
            this.context = context;
            this.images = images;
        }

        @Override
        public ScrollViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            currentView = LayoutInflater.from(context).inflate(R.layout.scroll_item, parent, false);
            return new ScrollViewHolder(currentView);
        }

        @Override
        public int getItemCount() {
            return images.size();
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindItem((ScrollViewHolder)holder, position);
        }

        public void bindItem(ScrollViewHolder holder, int position) {
            // A list entry that is not an Integer throws ClassCastException here.
            holder.image.setImageResource((Integer) images.get(position));
        }

        class ScrollViewHolder extends RecyclerView.ViewHolder {
            ImageView image;

            public ScrollViewHolder(View itemView) {
                super(itemView);
                image = (ImageView) itemView.findViewById(R.id.image_scroll);
            }
        }
    }
}
