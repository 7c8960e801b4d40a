/*
 * Runs the screenshot (CAPTURE) guide on top of the base gesture guide. It adds a card with two
 * background images and a vertical list of the same two images that ignores touches. Both pick
 * normal or "_full" drawables from MotionBaseFragment.isDefaultDeviceState(). Its resolveGuideType
 * plays a zoom-out of that card and returns null, so after a successful gesture the base class
 * reports the quit event and closes the screen instead of switching type.
 */
package com.vivo.motionrecognition.airgesture.view;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torviria.core.utils.VReflectionUtils;
import com.torviria.core.utils.VRomVersionUtils;
import com.torviria.widget.recyclerview.VRecyclerView;
import com.vivo.motionrecognition.MotionBaseFragment;
import com.vivo.motionrecognition.R;
import com.vivo.motionrecognition.airgesture.state.GestureState;

import presenter.CaptureGuidePresenter;
import ui.GuideView;

import gesture.guide.GuideAnimations;

import java.util.ArrayList;
import java.util.List;

public class LearnScreenshotActivity extends GesturesBaseActivity {
    private ImageView backgroundOne;
    private ImageView backgroundTwo;
    private CardView screenContainer;
    private VRecyclerView scrollRecycler;
    private CaptureGuidePresenter guidePresenter;
    private ScreenshotAdapter scrollAdapter;

    // Swallows all touches so the list cannot be scrolled by the user.
    private static boolean consumeTouch(View v, MotionEvent event) {
        // Returning true marks each event handled, so the list's own scrolling never receives it.
        return true;
    }

    /**
     * Card style and grid indent apply only when the ROM is not older than OS 5.0; the list then
     * shows two drawables picked the same way as the backgrounds in onCreate.
     */
    private void setupRecycler(VRecyclerView recyclerView) {
        if (recyclerView == null) return;

        if (!VRomVersionUtils.isRomLessThanOS5_0(VRomVersionUtils.getCurrentRomVersion())) {
            recyclerView.setCardStyle(true);
            recyclerView.setGridIndent(true);
        }

        List<Integer> imageResIds = new ArrayList<>();
        if (MotionBaseFragment.isDefaultDeviceState()) {
            imageResIds.add(R.drawable.guide_background_one);
            imageResIds.add(R.drawable.guide_background_two);
        } else {
            imageResIds.add(R.drawable.guide_background_one_full);
            imageResIds.add(R.drawable.guide_background_two_full);
        }
        scrollAdapter = new ScreenshotAdapter(getContext(), imageResIds);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(scrollAdapter);
        VReflectionUtils.setNightMode(recyclerView, 0);
        recyclerView.setOnTouchListener((v, event) -> consumeTouch(v, event));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // super.onCreate inflates activity_learn_screenshot through getLayoutId, so the lookups
        // below find their views, and it builds the presenter through initPresenter, which makes
        // this cast hold.
        super.onCreate(savedInstanceState);
        guidePresenter = (CaptureGuidePresenter) presenter;
        // The window is set up for the CAPTURE type directly, not from getGuideType.
        guidePresenter.setupGuideWindow(guideWindow, GestureState.GuideType.CAPTURE);
        screenContainer = findViewById(R.id.screen_background);
        backgroundOne = findViewById(R.id.guide_background_one);
        backgroundTwo = findViewById(R.id.guide_background_two);
        scrollRecycler = findViewById(R.id.scroll_recycler);
        setupRecycler(scrollRecycler);
        if (MotionBaseFragment.isDefaultDeviceState()) {
            backgroundOne.setImageResource(R.drawable.guide_background_one);
            backgroundTwo.setImageResource(R.drawable.guide_background_two);
        } else {
            backgroundOne.setImageResource(R.drawable.guide_background_one_full);
            backgroundTwo.setImageResource(R.drawable.guide_background_two_full);
        }
        VReflectionUtils.setNightMode(backgroundOne, 0);
        VReflectionUtils.setNightMode(backgroundTwo, 0);
    }

    /**
     * currentType is not used: each call starts a zoom-out of the screen card, shown when the zoom
     * begins, and returns null so the base class ends the guide after this success.
     */
    @Override
    protected GestureState.GuideType resolveGuideType(GestureState.GuideType currentType) {
        AnimatorSet zoomAnim = GuideAnimations.createZoomOutAnimation(screenContainer);
        zoomAnim.addListener(new Animator.AnimatorListener() {
            public void onAnimationStart(Animator animation) {
                screenContainer.setVisibility(View.VISIBLE);
            }

            public void onAnimationRepeat(Animator animation) {
            }

            public void onAnimationEnd(Animator animation) {
            }

            public void onAnimationCancel(Animator animation) {
            }
        });
        zoomAnim.start();
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_learn_screenshot;
    }

    /**
     * The view argument is not used; the presenter is built with this activity.
     */
    @Override
    protected CaptureGuidePresenter initPresenter(GuideView view) {
        return new CaptureGuidePresenter(this);
    }

    /**
     * Declared with the raw Adapter type, so onBindViewHolder has to cast the holder back to
     * ImageHolder.
     */
    static class ScreenshotAdapter extends RecyclerView.Adapter {
        private Context context;
        private List<Integer> resIds;
        /**
         * Holds the item view inflated most recently.
         */
        private View view;

        public ScreenshotAdapter(Context context, List<Integer> imageResIds) {
            this.context = context;
            this.resIds = imageResIds;
        }

        @Override
        public ScreenshotAdapter.ImageHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            view = LayoutInflater.from(context).inflate(R.layout.scroll_item, parent, false);
            return new ScreenshotAdapter.ImageHolder(view);
        }

        @Override
        public int getItemCount() {
            // Two items here, one per drawable chosen in setupRecycler.
            return resIds.size();
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindImage((ScreenshotAdapter.ImageHolder) holder, position);
        }

        public void bindImage(ScreenshotAdapter.ImageHolder holder, int position) {
            holder.imageView.setImageResource(resIds.get(position));
        }

        /**
         * Keeps the item's image view so binding does not look it up again.
         */
        class ImageHolder extends RecyclerView.ViewHolder {
            ImageView imageView;

            public ImageHolder(View itemView) {
                super(itemView);
                imageView = itemView.findViewById(R.id.image_scroll);
            }
        }
    }
}
