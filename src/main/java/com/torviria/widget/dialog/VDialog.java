package com.torviria.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentCallbacks;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.util.TypedValue;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.torviria.core.utils.VDeviceUtils;
import com.torviria.core.utils.VLogUtils;
import com.torviria.core.utils.VRomVersionUtils;
import com.torviria.resmap.ResMapManager;
import com.torviria.widget.button.VButton;

/**
 * 弹窗控件
 * 包含单次选中、多选、提示、列表、输入框等。
 */
public class VDialog extends Dialog implements DialogInterface, ComponentCallbacks {
    private static final String TAG = "VDialog";

    /**
     * Builds and holds the content views. Almost every setter and getter below forwards to it, so
     * it must exist before any of them is called.
     */
    final AlertController mAlert;
    private boolean mSupportSlide = true;
    private DialogSlideHelper mDialogSlideHelper = null;
    /**
     * Kept equal to the flag passed to super.setCancelable by setCancelable(). onTouchEvent and
     * setCanceledOnTouchOutside read it.
     */
    protected boolean mCancelable = true;//默认点击外部可以关闭Dialog
    /**
     * When false, dismiss() returns without closing. Dialog.cancel() ends in dismiss(), so
     * cancel() is blocked too. Only dismissDialog() gets past it.
     */
    private boolean mDialogDismissible = true;//默认可以dismiss
    private boolean mCloseOnTouchOutside = true;
    private boolean mBlurEnable = true;//是否支持背景模糊
    private VDialog.WindowFocusListener mOnWindowFocusChangeListener;
    private BackPressedListener backPressedListener;

    /**
     * Listener type for window focus changes of the dialog.
     */
    public static interface WindowFocusListener{
    }

    /**
     * Listener type for back presses on the dialog.
     */
    public static interface BackPressedListener{
    }
    /**
     * Creates a dialog with the default VDialog alert theme.
     *
     * @param context the parent context
     */
    protected VDialog(Context context) {
        this(context, R.style.Vigour_VDialog_Alert);
    }

    /**
     * Creates a dialog with the given theme.
     *
     * @param context   the parent context
     * @param themeResId the resource ID of the theme against which to inflate
     *                   this dialog, or 0 to use the parent {@code context}'s
     *                   default alert dialog theme
     */
    protected VDialog(Context context, int themeResId) {
        // getContext() is derived from the context returned by fitConfig, not from the caller's.
        // The theme is resolved against the caller's context.
        super(ResMapManager.byDeviceType(context).fitConfig(true),
                resolveDialogTheme(context, themeResId));
        VLogUtils.d(TAG, "version info = vdialog_5.0.2.2");
        VLogUtils.d(TAG, "context = " + context.toString());
        mAlert = new AlertController(getContext(), this, getWindow());
        // The field initializer leaves this null, so a new helper is always created here. After
        // the constructor, every null check on the helper passes.
        if(mDialogSlideHelper == null) {
            mDialogSlideHelper = new DialogSlideHelper(this, getWindow(), getContext());
        }
        mDialogSlideHelper.init();
    }
    /**
     * Creates a dialog with the default VDialog alert theme.
     *
     * @param context        the parent context
     * @param cancelable     whether the dialog is cancelable
     * @param cancelListener the listener invoked when the dialog is canceled
     */
    protected VDialog(Context context, boolean cancelable, OnCancelListener cancelListener) {
        // Runs after this(...) so that the slide helper also receives the cancelable flag.
        this(context, R.style.Vigour_VDialog_Alert);
        setCancelable(cancelable);
        setOnCancelListener(cancelListener);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mAlert.setupContent();
        // Input dialogs get the IME-aware animation only when all of these hold: not a pad, not a
        // special-IME device, and merged ROM version 13 or higher. Otherwise, a loading dialog
        // gets the loading animation, but only if it is centered. All other dialogs keep the
        // theme's animation.
        if(mAlert.hasInputView() && !VDeviceUtils.isPad() && !DialogUtils.isSpecialImeDevice(getContext()) && VRomVersionUtils.getMergedRomVersion(getContext()) >= 13){
            getWindow().setWindowAnimations(R.style.VAnimation_Dialog_Menu_Ime);
        }else if(mAlert.isLoadingDialog()){
            WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
            if(layoutParams != null && layoutParams.gravity == Gravity.CENTER){
                getWindow().setWindowAnimations(R.style.VAnimation_Dialog_Center_Loading);
            }
        }

        if (mAlert.getContentContainer() != null) {
            // Touches that start on the content go to the slide helper, so a drag on the content
            // can move the dialog. The result decides whether the touch is consumed.
            mAlert.getContentContainer().setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    return dealTouchEvent(event);
                }
            });
        }
    }

    public void setButton(int whichButton, CharSequence text,
                          Message msg) {
        // This variant sends the Message when the button is pressed instead of calling a listener.
        mAlert.setButton(whichButton, text, null, msg, null);
    }

    public void setButton(int whichButton, CharSequence text,
                          OnClickListener listener) {
        mAlert.setButton(whichButton, text, listener, null, null);
    }

    public void setButton(int whichButton, CharSequence text, Drawable image,
                          OnClickListener listener){
        mAlert.setButton(whichButton, text, listener, null, image);
    }

    public void setIcon(int resId){
        mAlert.setIcon(resId);
    }

    public void setIcon(Drawable icon){
        mAlert.setIcon(icon);
    }

    public void setIconAttribute(int attrId){
        // If the attribute is not in the theme, resourceId stays 0, and 0 is passed to setIcon.
        TypedValue out = new TypedValue();
        getContext().getTheme().resolveAttribute(attrId, out, true);
        mAlert.setIcon(out.resourceId);
    }


    /**
     * Set the view to display in the dialog along with the spacing around that
     * view
     */
    public void setView(View view, int viewSpacingLeft, int viewSpacingTop,
                        int viewSpacingRight, int viewSpacingBottom) {
        mAlert.setView(view, viewSpacingLeft, viewSpacingTop, viewSpacingRight,
                viewSpacingBottom);
    }

    /**
     * Set the view to display in the dialog.
     */
    public void setView(View view) {
        mAlert.setView(view);
    }

    /**
     * Sets the title to display in the dialog.
     *
     * @param title The new text to display in the title.
     */
    @Override
    public void setTitle(CharSequence title) {
        // super.setTitle sets the window title, and mAlert updates the visible title view. Both
        // are needed.
        super.setTitle(title);
        mAlert.setTitle(title);
    }

    /**
     * Sets the message to be displayed in the dialog.
     * @param message The message text to be displayed.
     */
    public void setMessage(CharSequence message) {
        mAlert.setMessage(message);
    }

    /**
     * 最大圆角等级
     * Set the maximum rounded corner level. The corner radius calculated for the dialog box will not exceed the preset value
     * @param maxFilletLevel
     */
    public void setMaxFilletLevel(int maxFilletLevel){
        mAlert.setMaxFilletLevel(maxFilletLevel);
    }

    /**
     * Sets a custom title to be used instead of the original title string.
     *
     * @param customTitleView The new custom view to use as the title.
     */
    public void setCustomTitle(View customTitleView) {
        mAlert.setCustomTitle(customTitleView);
    }

    /**
     * Get the TextView of the title.
     *
     * @return The title TextView.
     */
    public TextView getTitleView(){
        return mAlert.getTitleView();
    }

    /**
     * Get the ListView of the dialog.
     * @return List view of the dialog.
     */
    public ListView getListView(){
        return mAlert.getListView();
    }

    /**
     * Get the TextView of the sub title.
     *
     * @return The sub title TextView.
     */
    public TextView getSubTitleView(){
        return mAlert.getSubTitleView();
    }


    /**
     * Get the close button of the dialog.
     *
     * @return The close button of the dialog.
     */
    public ImageButton getImageButton(){
        return mAlert.getImageButton();
    }

    /**
     * Get the message TextView of the dialog.
     *
     * @return The message TextView.
     */
    public TextView getMessageView() {
        return mAlert.getMessageView();
    }

    /**
     * Gets the background view of the dialog.
     *
     * @return The background view.
     */
    public View getBackgroundView() {
        return mAlert.getBackgroundView();
    }

    /**
     * get two button
     * @param whichButton
     * @return
     */
    public VButton getButton(int whichButton){
        return mAlert.getButton(whichButton);
    }

    /**
     * Sets whether the title scroll with the content.
     *
     * @deprecated Deprecated method.
     *
     * @param scrollable Whether the title can scroll with the content.
     */
    @Deprecated
    public void setTitleScrollable(boolean scrollable) {
        mAlert.setTitleScrollable(scrollable);
    }

    /**
     * Whether the title scrollable.
     *
     * @deprecated Deprecated method.
     *
     * @return Whether the title scrollable.
     */
    @Deprecated
    public boolean getTitleScrollable() {
        return mAlert.getTitleScrollable();
    }

    /**
     * Notify if the title scrollable state changed.
     *
     * @deprecated Deprecated method.
     *
     * @param scrollable Whether the title can scroll with the content.
     */
    @Deprecated
    public void onTitleScrollableChanged(boolean scrollable) {

    }

    /**
     * Notify the scrollable state of the top and bottom dividers.
     * @param topScrollable True if has content above to scroll.
     * @param bottomScrollable True if has content under to scroll.
     */
    public void onScrollableChanged(boolean topScrollable, boolean bottomScrollable) {

    }

    /**
     * {@hide}
     *
     * @deprecated Deprecated method.
     */
    @Deprecated
    public void setAutoTitleScrollable() {

    }

    /**
     * Gets icon title ImageView.
     *
     * @return The icon title ImageView of the dialog.
     */
    public ImageView getTitleIconView(){
        return mAlert.getTitleIconView();
    }

    /**
     * Gets the top ScrollView.
     * @return The top ScrollView.
     */
    public VCustomScrollView getTopScrollView(){
        return mAlert.getTopScrollView();
    }

    /**
     * Gets the bottom ScrollView.
     * @return The bottom ScrollView.
     */
    public VCustomScrollView getBottomScrollView(){
        return mAlert.getBottomScrollView();
    }

    public boolean hasInputView(){
        return mAlert.hasInputView();
    }

    public boolean isLoadingDialog(){
        return mAlert.isLoadingDialog();
    }

    /**
     * Sets whether the dialog is cancelable.
     * @param cancelable
     */
    @Override
    public void setCancelable(boolean cancelable) {
        // Keeps Dialog, mCancelable and the slide helper in agreement. Any change to cancelability
        // should go through here.
        super.setCancelable(cancelable);
        mCancelable = cancelable;
        if(mDialogSlideHelper != null){
            mDialogSlideHelper.setCancelable(cancelable);
        }
    }

    @Override
    public void dismiss() {
        // Only applies when getContext() is itself an Activity. If that activity is finishing or
        // destroyed, the call returns without dismissing or logging.
        if (getContext() instanceof Activity) {
            Activity activity = (Activity) getContext();
            if (activity.isFinishing() || activity.isDestroyed()) {
                return;
            }
        }
        if (mDialogDismissible) {
            super.dismiss();
        }
        VLogUtils.d(TAG,"dismiss dialog = " + this.hashCode());
    }

    /**
     * Because [dismiss()] has been overwritten, if you want to call dialog.dismiss,
     * you can call this method.
     */
    public void dismissDialog() {
        // Bypasses both the activity-state check and mDialogDismissible.
        super.dismiss();
    }

    /**
     * Setting whether the dialog can be forced dismissed，the default value is true
     *
     * @param isDismiss dismiss control of the dialog, <code>true</code> can be forced dismissed，
     *                  <code>false</code> can't be forced dismissed
     */
    public void setDialogDismissible(boolean isDismiss) {
        mDialogDismissible = isDismiss;
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }

    /**
     * Sets whether touching outside cancels the dialog.
     * Enabling it also makes a non-cancelable dialog cancelable.
     * @param cancel
     */
    @Override
    public void setCanceledOnTouchOutside(boolean cancel) {
        // The flag is stored before super, so touch handling already sees the new value.
        mCloseOnTouchOutside = cancel;
        super.setCanceledOnTouchOutside(cancel);
        if(mDialogSlideHelper != null){
            // Dialog's own setCanceledOnTouchOutside(true) also makes the dialog cancelable.
            // Calling setCancelable here brings mCancelable and the slide helper in line with
            // that.
            if(cancel && !mCancelable){
                setCancelable(true);
            }
            mDialogSlideHelper.setCanceledOnTouchOutside(cancel);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Blur is reapplied on every start, so setBlurEnable takes effect on the next show.
        blurDialog();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * 模糊背景Dialog
     */
    private void blurDialog(){
        if(mAlert.getBackgroundView() != null){
            mAlert.getBackgroundView().setBlurEnable(mBlurEnable);
        }
    }

    /**
     * Passes the touch event to the slide helper, which decides whether to consume it;
     * otherwise cancels the dialog on an outside touch when allowed.
     * @param event
     * @return
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The slide helper gets the event first. Cancel on an outside touch only runs when the
        // helper did not consume it, and requires cancelable, showing and mCloseOnTouchOutside all
        // to be true.
        if (dealTouchEvent(event)) {
            return true;
        }
        if (mCancelable && isShowing() && mCloseOnTouchOutside) {
            // The outside test comes from the slide helper, not from Dialog's default handling.
            if(mDialogSlideHelper.isTouchOutside(getContext(), event)){
                cancel();
                return true;
            }
        }

        return false;
    }

    private boolean dealTouchEvent(MotionEvent event){
        // Sliding is only handled on API level 31 and up (SDK_INT > 30) and while enabled.
        // Otherwise this returns false and the event falls through.
        if(mSupportSlide && Build.VERSION.SDK_INT > Build.VERSION_CODES.R){
            if(mDialogSlideHelper == null){
                mDialogSlideHelper = new DialogSlideHelper(this,getWindow(), getContext());
            }
            // The helper sees every event, including ones it then chooses not to consume.
            mDialogSlideHelper.onTouchEvent(event);
            return mDialogSlideHelper.shouldConsumeTouch(event);
        }
        return false;
    }
    /**
     * 设置弹窗是否支持滑动 默认支持
     * @param enable 是否支持
     */
    public void setWindowSlide(boolean enable){
        // Read on each touch event, so a change applies from the next touch.
        mSupportSlide = enable;
    }
    /**
     * 手势下滑到最底部关闭Dialog
     * @param swipeDownCancel 是否支持
     */
    public void setCancelOnSlideDown(boolean swipeDownCancel){
        if(mDialogSlideHelper != null){
            mDialogSlideHelper.setCancelOnSlideDown(swipeDownCancel);
        }
    }
    @Override
    public void show() {
        // The helper is notified before super.show().
        if(mDialogSlideHelper != null){
            mDialogSlideHelper.onShow();
        }
        super.show();
        // The leak check runs after the dialog is shown.
        if(DialogUtils.isLeakCheckEnabled()) {
            leakTool.checkLeak();
        }
        VLogUtils.d(TAG,"show dialog = " + this.hashCode()+", windowAttributes = "+getWindow().getAttributes().toString());
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        if(mDialogSlideHelper != null){
            mDialogSlideHelper.onAttached();
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if(mDialogSlideHelper != null){
            mDialogSlideHelper.onDetached();
        }
    }

    /**
     * Sets whether the dialog should use a blurred background.
     */
    public void setBlurEnable(boolean blurEnable){
        mBlurEnable = blurEnable;
    }

    /**
     * Has no effect.
     * @param listener
     */
    public void setOnWindowFocusChangeListener(VDialog.WindowFocusListener listener) {
    }
    /**
     * Always returns null.
     */
    public VDialog.WindowFocusListener getOnWindowFocusChangeListener(){
        return null;
    }

    /**
     * Has no effect.
     * @param listener
     */
    public void setOnDialogBackPressedListener(BackPressedListener listener){
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onLowMemory() {
    }

    @Override
    public void setOnCancelListener(OnCancelListener listener) {
        // Every cancel, dismiss and show listener passes through LeakTool before reaching Dialog.
        // This includes the possibly null ones set by Builder.apply.
        super.setOnCancelListener(LeakTool.wrapCancelListener(listener));
    }

    @Override
    public void setOnDismissListener(OnDismissListener listener) {
        super.setOnDismissListener(LeakTool.wrapDismissListener(listener));
    }

    @Override
    public void setOnShowListener(OnShowListener listener) {
        super.setOnShowListener(LeakTool.wrapShowListener(listener));
    }

    /**
     * Initialized after super() and before the constructor body, so it is ready by the time show()
     * runs.
     */
    private final LeakTool leakTool = new LeakTool(this);

    /**
     * Returns the given theme if it is a resource ID, otherwise the theme's alertDialogTheme.
     *
     * @param context
     * @param resId
     * @return
     */
    static int resolveDialogTheme(Context context, int resId) {
        // The top byte of a resource id is its package byte. For example, 0x7f0f0123 has top byte
        // 0x7f and is returned as is. 0, or any value below 0x01000000, falls back to the theme's
        // alertDialogTheme.
        if (((resId >>> 24) & 0xff) >= 1) {
            return resId;
        } else {
            TypedValue outValue = new TypedValue();
            context.getTheme().resolveAttribute(R.attr.alertDialogTheme, outValue, true);
            return outValue.resourceId;
        }
    }

    /**
     * Builder class for {@link VDialog} objects.
     */
    public static class Builder {
        private final AlertController.AlertParams mParams;
        private final int mThemeResId;

        /**
         * Constructor using a context for this builder and the {@link Dialog}
         * it creates.
         */
        public Builder(Context context, int themeResId) {
            // Params keep the themed context. create() passes it to VDialog along with the raw
            // mThemeResId, which is resolved again. When the id is 0, that second lookup uses the
            // wrapped context.
            this.mParams = new AlertController.AlertParams(
                    new ContextThemeWrapper(context, resolveDialogTheme(context, themeResId)));
            this.mThemeResId = themeResId;
        }

        /**
         * Creates a {@link VDialog} with the arguments supplied to this builder. It does not
         * {@link Dialog#show()} the dialog.
         */
        public VDialog create() {
            // Context has already been wrapped with the appropriate theme.
            final VDialog dialog = new VDialog(this.mParams.context, mThemeResId);
            apply(dialog);
            return dialog;
        }

        /**
         * Applies the arguments supplied to this builder to the given dialog.
         */
        protected void apply(VDialog dialog) {
            // Content is applied first, then cancelability. Outside-touch cancel is enabled only
            // for cancelable dialogs, because enabling it would also make a non-cancelable dialog
            // cancelable.
            mParams.apply(dialog.mAlert);
            dialog.setCancelable(mParams.cancelable);
            if (mParams.cancelable) {
                dialog.setCanceledOnTouchOutside(true);
            }
            // Set even when null, so any listener set earlier is replaced.
            dialog.setOnCancelListener(mParams.onCancelListener);
            dialog.setOnDismissListener(mParams.onDismissListener);
            // Only set when non-null, so a key listener set on the dialog before apply survives.
            if (mParams.onKeyListener != null) {
                dialog.setOnKeyListener(mParams.onKeyListener);
            }
        }

        /**
         * Sets the title displayed in the {@link Dialog}.
         */
        public Builder setTitle(CharSequence title) {
            mParams.title = title;
            return this;
        }

        /**
         * Set the Drawable of title icon.
         */
        public Builder setIcon(Drawable icon) {
            mParams.icon = icon;

            return this;
        }

        /**
         * Set the view to display in the dialog.
         */
        public Builder setView(View view) {
            mParams.customView = view;
            // A plain setView clears any spacing set earlier.
            mParams.viewSpacing = 0;
            mParams.useViewSpacing = false;
            return this;
        }

        /**
         * Set a list of items to be displayed in the dialog as the content, you
         * will be notified of the selected item via the supplied listener.
         * The list will have a check mark displayed to the right of the text
         * for each checked item.
         */
        public Builder setMultiChoiceItems(CharSequence[] items, boolean[] checkedItems,
                                           DialogInterface.OnMultiChoiceClickListener listener) {
            mParams.items = items;
            mParams.onCheckboxClickListener = listener;
            mParams.checkedItems = checkedItems;
            mParams.isMultiChoice = true;
            return this;
        }

        /**
         * Set a list of items to be displayed in the dialog as the content, you
         * will be notified of the selected item via the supplied listener.
         * The list will have a check mark displayed to the right of the text
         * for the checked item.
         */
        public Builder setSingleChoiceItems(CharSequence[] items, int checkedItem,
                                            final OnClickListener listener) {
            mParams.items = items;
            mParams.onClickListener = listener;
            mParams.checkedItem = checkedItem;
            mParams.isSingleChoice = true;
            return this;
        }

        /**
         * Set a listener to be invoked when the positive button of the dialog
         * is pressed.
         */
        public Builder setPositiveButton(int textId, final OnClickListener listener) {
            // The text is resolved immediately against the themed context, not when the dialog is
            // built.
            mParams.positiveButtonText = mParams.context.getText(textId);
            mParams.positiveButtonListener = listener;
            return this;
        }

        /**
         * Set a listener to be invoked when the positive button of the dialog
         * is pressed.
         */
        public Builder setPositiveButton(CharSequence text, final OnClickListener listener) {
            mParams.positiveButtonText = text;
            mParams.positiveButtonListener = listener;
            return this;
        }

        /**
         * Set the text of message
         */
        public Builder setMessage(CharSequence message) {
            mParams.message = message;
            return this;
        }

        /**
         * Set a listener to be invoked when the negative button of the dialog
         * is pressed.
         */
        public Builder setNegativeButton(int textId, final OnClickListener listener) {
            mParams.negativeButtonText = mParams.context.getText(textId);
            mParams.negativeButtonListener = listener;
            return this;
        }

        /**
         * Set a listener to be invoked when the negative button of the dialog
         * is pressed.
         */
        public Builder setNegativeButton(CharSequence text, final OnClickListener listener) {
            mParams.negativeButtonText = text;
            mParams.negativeButtonListener = listener;
            return this;
        }

    }
}
