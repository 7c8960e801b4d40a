/*
 * Lets a RelativeLayout act as a Checkable by handing its checked state to a child
 * VRadioButtonTextView, which it picks up when that child is added with the id android.R.id.text1.
 * Until such a child exists, the layout reports unchecked and setChecked and toggle do nothing.
 */
package com.torviria.widget.dialog;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Checkable;
import android.widget.RelativeLayout;

public class CheckableRelativeLayout extends RelativeLayout implements Checkable {

    /**
     * Stays null until a matching child is added, and each later matching child replaces it.
     */
    private VRadioButtonTextView checkedView;

    public CheckableRelativeLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CheckableRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean isChecked() {
        if(checkedView != null){
            return checkedView.isChecked();
        }
        return false;
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        // Both the id and the type must match; a text1 child of any other type is not tracked.
        if(child.getId() == android.R.id.text1 && child instanceof VRadioButtonTextView) {
            checkedView = (VRadioButtonTextView) child;
        }
    }

    @Override
    public void setChecked(boolean checked) {
        if(checkedView != null){
            checkedView.setChecked(checked);
        }
    }

    @Override
    public void toggle() {
        if(checkedView != null){
            setChecked(!checkedView.isChecked());
        }
    }
}
