/*
 * Preference whose row shows a held view, either inflated from the Preference layout attribute or
 * passed to the constructor. The row itself uses the layout_preference_frame resource. Each bind
 * clears that row and moves the held view into it, first detaching the view from any earlier row.
 */
package com.vivo.motionrecognition.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.preference.Preference;
import androidx.preference.PreferenceViewHolder;

import com.vivo.motionrecognition.R;

/**
 * Shows a {@link #layoutView} as a regular preference.
 */
public class LayoutPreference extends Preference {
    /**
     * The single content view, created once per preference and reused on every bind.
     */
    View layoutView;

    private final View.OnClickListener emptyClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
        }
    };

    public LayoutPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflateLayout(context, attrs, 0);
    }

    public LayoutPreference(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        inflateLayout(context, attrs, defStyle);
    }

    public LayoutPreference(Context context, View layout) {
        super(context);
        attachLayoutView(layout);
    }

    private void inflateLayout(Context context, AttributeSet attrs, int defStyle) {
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.Preference);
        a.recycle();

        // Reads Preference_layout using the given default style. A missing attribute yields 0,
        // which is rejected below.
        a = context.obtainStyledAttributes(attrs, R.styleable.Preference, defStyle, 0);
        final int layoutResId = a.getResourceId(R.styleable.Preference_layout, 0);
        if (layoutResId == 0) {
            throw new IllegalArgumentException("LayoutPreference requires a layout to be defined");
        }
        a.recycle();

        final LayoutInflater inflater = LayoutInflater.from(getContext());
        // Inflated without a parent; the view gets a parent only when it is bound into a row.
        final View layout = inflater.inflate(layoutResId, null, false);
        attachLayoutView(layout);
    }

    private void attachLayoutView(View layout) {
        // Replaces the row layout with the frame, so the layout named by the attribute becomes
        // content inside the frame rather than the row itself.
        setLayoutResource(R.xml.layout_preference_frame);

        layoutView = layout;

        // Disabling the preference then leaves the row's views enabled.
        setShouldDisableView(false);
    }

    @Override
    public void onBindViewHolder(PreferenceViewHolder holder) {
        final View realView = holder.itemView;

        // Empty onClick listener
        realView.setOnClickListener(emptyClickListener);

        // Focusable and clickable only if selectable
        final boolean selectable = isSelectable();
        realView.setFocusable(selectable);
        realView.setClickable(selectable);

        // Assumes the frame resource's root is a FrameLayout; otherwise this cast throws
        // ClassCastException.
        final FrameLayout widgetFrame = (FrameLayout) realView;
        widgetFrame.removeAllViews();
        // A view can have only one parent, and the same layoutView is bound into whichever row the
        // list supplies. It is therefore detached from its previous row first, since addView would
        // otherwise throw IllegalStateException.
        final ViewGroup layoutParent = (ViewGroup) layoutView.getParent();
        if (layoutParent != null) {
            layoutParent.removeView(layoutView);
        }
        widgetFrame.addView(layoutView);
    }
}
