// Stand-in for the ROM's member of android.preference.CheckBoxPreference:
// setTextAreaClickable(boolean). When it is on, a tap on the row's text area no longer flips the
// box (the screen handles that tap itself, e.g. with a learn dialog), and the check box widget
// takes its own taps, flipping the value through the change listener.
package com.bbk.common.preference;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class CheckBoxPreference extends android.preference.CheckBoxPreference {

    private boolean mTextAreaClickable = false;

    public CheckBoxPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CheckBoxPreference(Context context) {
        super(context);
    }

    public void setTextAreaClickable(boolean clickable) {
        if (mTextAreaClickable != clickable) {
            mTextAreaClickable = clickable;
            notifyChanged();
        }
    }

    @Override
    protected void onClick() {
        if (!mTextAreaClickable) {
            super.onClick();
        }
    }

    @Override
    protected void onBindView(View view) {
        super.onBindView(view);
        View checkbox = view.findViewById(android.R.id.checkbox);
        if (checkbox == null) {
            return;
        }
        if (mTextAreaClickable) {
            checkbox.setClickable(true);
            checkbox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    boolean newValue = !isChecked();
                    if (callChangeListener(newValue)) {
                        setChecked(newValue);
                    } else {
                        // The box flipped itself on the tap: show the kept value again.
                        notifyChanged();
                    }
                }
            });
        } else {
            checkbox.setOnClickListener(null);
            checkbox.setClickable(false);
        }
    }
}
