/*
 * Compound view that inflates guide_bubble_layout into itself and keeps its four parts: a dotted
 * background card with its image, and a content background card with its image. Callers get the
 * two cards through the getters and change the content image by resource id.
 */
package com.vivo.motionrecognition.airgesture.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.cardview.widget.CardView;

import com.torviria.core.utils.VReflectionUtils;
import com.vivo.motionrecognition.R;

public class GestureBubbleView extends RelativeLayout {
    private CardView bubbleDottedBg;
    private ImageView bubbleDotted;
    private CardView bubbleContentBg;
    private ImageView bubbleContent;

    public GestureBubbleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GestureBubbleView(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    /**
     * The other constructors all end here. The four-argument super constructor requires API 21 or
     * later.
     */
    public GestureBubbleView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context);
    }

    private void initView(Context context) {
        // attachToRoot true adds the inflated children directly to this RelativeLayout. The
        // lookups that follow depend on these ids existing in that layout.
        LayoutInflater.from(context).inflate(R.layout.guide_bubble_layout, this, true);
        bubbleDottedBg = findViewById(R.id.bubble_dotted_bg);
        bubbleDotted = findViewById(R.id.bubble_dotted);
        bubbleContentBg = findViewById(R.id.bubble_content_bg);
        bubbleContent = findViewById(R.id.bubble_content);
        // setNightMode with 0 is applied to all four parts.
        VReflectionUtils.setNightMode(bubbleDottedBg, 0);
        VReflectionUtils.setNightMode(bubbleDotted, 0);
        VReflectionUtils.setNightMode(bubbleContentBg, 0);
        VReflectionUtils.setNightMode(bubbleContent, 0);
    }

    public CardView getBubbleContentBg() {
        return bubbleContentBg;
    }

    public CardView getBubbleDottedBg() {
        return bubbleDottedBg;
    }

    /**
     * resId must refer to a drawable; it replaces the content image.
     */
    public void setBubbleContent(int resId) {
        bubbleContent.setImageResource(resId);
    }
}
