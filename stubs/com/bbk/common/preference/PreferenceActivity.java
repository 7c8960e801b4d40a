// Stand-in for the ROM's members of android.preference.PreferenceActivity:
// showTitleLeftButton(String), which shows a labelled button at the left of the title bar, and
// onTitleLeftButtonPressed(View.OnClickListener), which sets what a press on it does. The button
// sits in the action bar.
package com.bbk.common.preference;

import android.app.ActionBar;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

public class PreferenceActivity extends android.preference.PreferenceActivity {

    private Button mTitleLeftButton;

    public void showTitleLeftButton(String text) {
        Button button = getTitleLeftButton();
        button.setText(text);
        button.setVisibility(View.VISIBLE);
    }

    public void onTitleLeftButtonPressed(View.OnClickListener listener) {
        getTitleLeftButton().setOnClickListener(listener);
    }

    private Button getTitleLeftButton() {
        if (mTitleLeftButton == null) {
            mTitleLeftButton = new Button(this);
            mTitleLeftButton.setVisibility(View.GONE);
            ActionBar actionBar = getActionBar();
            if (actionBar != null) {
                actionBar.setDisplayShowCustomEnabled(true);
                actionBar.setCustomView(mTitleLeftButton, new ActionBar.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                        Gravity.START | Gravity.CENTER_VERTICAL));
            }
        }
        return mTitleLeftButton;
    }
}
