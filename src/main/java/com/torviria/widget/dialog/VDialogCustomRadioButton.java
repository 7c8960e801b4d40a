/*
 * Radio button for dialogs that can take its text color from a global-theme color resource. It
 * keeps reapplying that color after a text appearance change and after a uiMode change, such as
 * switching to dark mode. The uiMode seen at construction is kept so that only a real change
 * triggers the refresh.
 */
package com.torviria.widget.dialog;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;

import com.torviria.core.utils.VGlobalThemeUtils;
import com.torviria.widget.selection.VRadioButton;

/**
 * 弹窗专用单选按钮，内置UI微调
 *
 */
public class VDialogCustomRadioButton extends VRadioButton {

    /**
     * Last seen configuration uiMode; onConfigurationChanged refreshes colors only when the new
     * value differs.
     */
    private int uiMode = 0;
    /**
     * Color resource applied as the text color; 0 means none, so the styled color is left alone.
     */
    private int dialogTextColorRes = 0;

    public VDialogCustomRadioButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VDialogCustomRadioButton(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public VDialogCustomRadioButton(Context context, AttributeSet attrs, int defStyleAttr,
                                     int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        uiMode = context.getResources().getConfiguration().uiMode;

        //应用全局主题中的弹窗文字颜色
        if(DialogUtils.shouldApplyTextColor(context)) {
            int dialogTextColorTempRes = VGlobalThemeUtils.getGlobalIdentifier(context, "dialog_text_color", "color", "vivo");
            // A lookup result of 0 means no such global resource, and the text color then stays as
            // styled.
            if(dialogTextColorTempRes != 0){
                dialogTextColorRes = dialogTextColorTempRes;
                setTextColor(context.getResources().getColor(dialogTextColorRes));
            }
        }
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        //深色模式切换后重新刷新按钮颜色
        if (DialogUtils.isUiModeChangeEnabled() && uiMode != newConfig.uiMode) {

            // Stored before refreshing, so a later configuration with the same uiMode triggers
            // nothing.
            uiMode = newConfig.uiMode;
            j(getContext(), true, true, true);

            if(dialogTextColorRes != 0){
                setTextColor(getResources().getColor(dialogTextColorRes));
            }
        }
    }

    @Override
    public void setTextAppearance(Context context, int resId) {
        super.setTextAppearance(context, resId);

        // The text appearance may reset the text color, so the dialog color is applied again after
        // it.
        if(dialogTextColorRes != 0){
            setTextColor(context.getResources().getColor(dialogTextColorRes));
        }
    }

    /**
     * 设置按钮文本颜色
     */
    public void setTextColorResId(int res) {
        // Only stores the id; it takes effect at the next setTextAppearance call or uiMode change,
        // not at once.
        dialogTextColorRes = res;
    }
}
