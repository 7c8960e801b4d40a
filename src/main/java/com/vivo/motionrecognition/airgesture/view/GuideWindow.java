/*
 * Lays out the guide panel: an introduction text, four corner borders, a Lottie view, a hint image
 * and two image/text pairs. The pairs work as a double buffer: setGuideContent, updateText and
 * showHint write into the "next" views, the activity animates them in, and swapImageViews or
 * swapTextViews then exchanges the current and next references. Getters hand the views to the
 * activity's animations, which set their visibility and line counts directly.
 */
package com.vivo.motionrecognition.airgesture.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.torviria.core.utils.VReflectionUtils;
import com.vivo.motionrecognition.R;

import gesture.guide2.GuideAnimation;
import gesture.guide2.GuideHint;
import gesture.guide2.GuideResources;

import motion.common.MotionUtils;

public class GuideWindow extends RelativeLayout {
    private GuideAnimation currContent;
    private TextView introductionText;
    private ImageView borderLeftDown;
    private ImageView borderLeftUp;
    private ImageView borderRightDown;
    private ImageView borderRightUp;
    private LottieAnimationView lottieAnim;
    private ImageView imageOne;
    private TextView descriptionOne;
    private ImageView imageTwo;
    private TextView descriptionTwo;
    private ImageView currImage;
    private TextView currText;
    private ImageView nextImage;
    private TextView nextText;
    private ImageView hintOne;
    /**
     * Last hint accepted by showHint; resetViews and setGuideContent leave it unchanged.
     */
    private GuideHint currHint;

    public GuideWindow(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GuideWindow(Context context, AttributeSet attrs, int defStyle) {
        this(context, attrs, defStyle, 0);
    }

    /**
     * Every constructor ends here, so each creation path inflates the layout and applies
     * setNightMode(this, 0).
     */
    public GuideWindow(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initViews(context);
        VReflectionUtils.setNightMode(this, 0);
    }

    private void initViews(Context context) {
        LayoutInflater.from(context).inflate(R.layout.guide_window_layout, this, true);
        introductionText = findViewById(R.id.introduction_desc);
        imageOne = findViewById(R.id.guide_content_img_one);
        imageTwo = findViewById(R.id.guide_content_img_two);
        lottieAnim = findViewById(R.id.lottie_anim);
        borderLeftUp = findViewById(R.id.guide_border_left_up);
        borderRightUp = findViewById(R.id.guide_border_right_up);
        borderLeftDown = findViewById(R.id.guide_border_left_down);
        borderRightDown = findViewById(R.id.guide_border_right_down);
        descriptionOne = findViewById(R.id.guide_description_one);
        descriptionTwo = findViewById(R.id.guide_description_two);
        hintOne = findViewById(R.id.hint_one);
        // Corner borders are drawn fainter in light mode, at alpha 0.15 against 0.24 in dark mode.
        if (MotionUtils.isDarkMode(context)) {
            borderLeftUp.setAlpha(0.24f);
            borderRightUp.setAlpha(0.24f);
            borderLeftDown.setAlpha(0.24f);
            borderRightDown.setAlpha(0.24f);
        } else {
            borderLeftUp.setAlpha(0.15f);
            borderRightUp.setAlpha(0.15f);
            borderLeftDown.setAlpha(0.15f);
            borderRightDown.setAlpha(0.15f);
        }
        // resetViews sets the current and next references, so it must run after the lookups above.
        resetViews();
    }

    /**
     * Loads the Lottie animation named by the content, with its images under "/images/", and
     * writes the title into the next text view; it always returns true, which the activity reads
     * as leave to animate.
     */
    public boolean setGuideContent(GuideAnimation content) {
        if (lottieAnim != null) {
            lottieAnim.setImageAssetsFolder("/images/");
            lottieAnim.setAnimation(content.getFileName());
        }
        if (nextText != null) {
            nextText.setText(content.getTitleRes());
        }
        currContent = content;
        return true;
    }

    /**
     * Changes only the title and keeps the Lottie animation already loaded.
     */
    public void updateText(GuideAnimation content) {
        if (nextText != null) {
            nextText.setText(content.getTitleRes());
        }
        currContent = content;
    }

    /**
     * Clears only the first pair and makes it current with the second as next, then stops and
     * rewinds the Lottie view and hides it, the hint and all four corners.
     */
    public void resetViews() {
        imageOne.setImageResource(0);
        descriptionOne.setText("");
        currImage = imageOne;
        currText = descriptionOne;
        nextImage = imageTwo;
        nextText = descriptionTwo;
        lottieAnim.cancelAnimation();
        lottieAnim.setProgress(0.0f);
        lottieAnim.setVisibility(INVISIBLE);
        hintOne.setVisibility(INVISIBLE);
        borderLeftUp.setVisibility(INVISIBLE);
        borderRightUp.setVisibility(INVISIBLE);
        borderLeftDown.setVisibility(INVISIBLE);
        borderRightDown.setVisibility(INVISIBLE);
    }

    public void swapTextViews() {
        TextView textView = currText;
        currText = nextText;
        nextText = textView;
    }

    /**
     * Swaps both pairs together so image and text stay matched.
     */
    public void swapImageViews() {
        ImageView imageView = currImage;
        currImage = nextImage;
        nextImage = imageView;
        TextView textView = currText;
        currText = nextText;
        nextText = textView;
    }

    // The success hint is always shown again; any other hint only when it changes.
    public boolean showHint(GuideHint hint) {
        boolean isSuccessHint = (hint == GuideResources.operationSuccessGuide);
        // Example: LEFT then LEFT returns true then false; FAR and CLOSE go through
        // setGuideContent and leave currHint alone, so LEFT, FAR, LEFT also returns false the
        // second time.
        if ((isSuccessHint || (currHint != hint)) && (nextText != null) && (nextImage != null)) {
            nextImage.setImageResource(hint.getImageRes());
            nextText.setText(hint.getDescription());
            currHint = hint;
            return true;
        }
        return false;
    }

    public LottieAnimationView getLottieAnim() {
        return lottieAnim;
    }

    public ImageView getCurrImage() {
        return currImage;
    }

    public TextView getCurrText() {
        return currText;
    }

    public ImageView getNextImage() {
        return nextImage;
    }

    public TextView getNextText() {
        return nextText;
    }

    public ImageView getHint() {
        return hintOne;
    }

    public TextView getIntroduction() {
        return introductionText;
    }

    public ImageView getLeftUp() {
        return borderLeftUp;
    }

    public ImageView getRightUp() {
        return borderRightUp;
    }

    public ImageView getLeftDown() {
        return borderLeftDown;
    }

    public ImageView getRightDown() {
        return borderRightDown;
    }
}
