// Stand-in for the widget library's com.torviria.widget.dialog.AlertController (the VDialog content:
// title, message, list, custom view and buttons), which is not in this tree. The layout is built in
// code: icon and title, message, list or custom view, then the buttons, right-aligned.
package com.torviria.widget.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.torviria.widget.button.VButton;

class AlertController {
    private final Context context;
    private final DialogInterface dialog;
    private final Window window;

    private CharSequence title;
    private CharSequence message;
    private View customTitleView;
    private View view;
    private int viewSpacingLeft;
    private int viewSpacingTop;
    private int viewSpacingRight;
    private int viewSpacingBottom;
    private boolean viewSpacingSpecified;
    private Drawable icon;
    private int iconId;
    private boolean titleScrollable;
    private int maxFilletLevel;
    private ListView listView;

    private final CharSequence[] buttonText = new CharSequence[3];
    private final DialogInterface.OnClickListener[] buttonListener = new DialogInterface.OnClickListener[3];
    private final Message[] buttonMessage = new Message[3];
    private final Drawable[] buttonIcon = new Drawable[3];
    private final VButton[] buttons = new VButton[3];

    private DialogBackgroundView backgroundView;
    private LinearLayout contentContainer;
    private TextView titleView;
    private TextView messageView;
    private ImageView titleIconView;
    private VCustomScrollView messageScrollView;

    AlertController(Context context, DialogInterface dialog, Window window) {
        this.context = context;
        this.dialog = dialog;
        this.window = window;
    }

    /** Builds the content and puts it in the window. */
    void setupContent() {
        int pad = dp(24);
        backgroundView = new DialogBackgroundView(context, window);
        contentContainer = new LinearLayout(context);
        contentContainer.setOrientation(LinearLayout.VERTICAL);
        contentContainer.setPadding(pad, pad, pad, dp(12));
        backgroundView.addView(contentContainer, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        if (customTitleView != null) {
            contentContainer.addView(customTitleView);
        } else if (!TextUtils.isEmpty(title) || icon != null || iconId != 0) {
            LinearLayout titleRow = new LinearLayout(context);
            titleRow.setGravity(Gravity.CENTER_VERTICAL);
            titleIconView = new ImageView(context);
            if (icon != null) {
                titleIconView.setImageDrawable(icon);
            } else if (iconId != 0) {
                titleIconView.setImageResource(iconId);
            } else {
                titleIconView.setVisibility(View.GONE);
            }
            titleRow.addView(titleIconView, new LinearLayout.LayoutParams(dp(24), dp(24)));
            titleView = new TextView(context);
            titleView.setText(title);
            titleView.setTextSize(18);
            titleView.setTypeface(Typeface.DEFAULT_BOLD);
            if (!titleScrollable) {
                titleView.setMaxLines(2);
                titleView.setEllipsize(TextUtils.TruncateAt.END);
            }
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1);
            lp.setMarginStart(titleIconView.getVisibility() == View.GONE ? 0 : dp(8));
            titleRow.addView(titleView, lp);
            contentContainer.addView(titleRow);
        }

        if (!TextUtils.isEmpty(message)) {
            messageScrollView = new VCustomScrollView(context);
            messageView = new TextView(context);
            messageView.setText(message);
            messageView.setTextSize(15);
            messageScrollView.addView(messageView);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.topMargin = dp(12);
            contentContainer.addView(messageScrollView, lp);
        }

        if (listView != null) {
            contentContainer.addView(listView, new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }

        if (view != null) {
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            FrameLayout custom = new FrameLayout(context);
            if (viewSpacingSpecified) {
                custom.setPadding(viewSpacingLeft, viewSpacingTop, viewSpacingRight, viewSpacingBottom);
            }
            custom.addView(view);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.topMargin = dp(12);
            contentContainer.addView(custom, lp);
        }

        LinearLayout buttonBar = new LinearLayout(context);
        buttonBar.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
        // Negative, neutral, positive from left to right.
        int[] order = {DialogInterface.BUTTON_NEGATIVE, DialogInterface.BUTTON_NEUTRAL, DialogInterface.BUTTON_POSITIVE};
        for (int which : order) {
            int index = indexOf(which);
            if (TextUtils.isEmpty(buttonText[index])) {
                continue;
            }
            VButton button = new VButton(context);
            button.setText(buttonText[index]);
            button.setAllCaps(false);
            if (buttonIcon[index] != null) {
                button.setCompoundDrawablesRelativeWithIntrinsicBounds(buttonIcon[index], null, null, null);
            }
            button.setOnClickListener(v -> onButtonClick(which));
            buttons[index] = button;
            buttonBar.addView(button);
        }
        if (buttonBar.getChildCount() > 0) {
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.topMargin = dp(16);
            contentContainer.addView(buttonBar, lp);
        }
        window.setContentView(backgroundView);
    }

    private void onButtonClick(int which) {
        int index = indexOf(which);
        if (buttonListener[index] != null) {
            buttonListener[index].onClick(dialog, which);
        }
        if (buttonMessage[index] != null) {
            Message.obtain(buttonMessage[index]).sendToTarget();
        }
        dialog.dismiss();
    }

    private static int indexOf(int which) {
        switch (which) {
            case DialogInterface.BUTTON_POSITIVE:
                return 0;
            case DialogInterface.BUTTON_NEGATIVE:
                return 1;
            default:
                return 2;
        }
    }

    private int dp(int dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    /** The custom view holds a text field, so the keyboard comes up with the dialog. */
    boolean hasInputView() {
        return contains(view, EditText.class);
    }

    /** The custom view shows a progress indicator. */
    boolean isLoadingDialog() {
        return contains(view, ProgressBar.class);
    }

    private static boolean contains(View v, Class<?> type) {
        if (v == null) {
            return false;
        }
        if (type.isInstance(v)) {
            return true;
        }
        if (v instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) v;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (contains(group.getChildAt(i), type)) {
                    return true;
                }
            }
        }
        return false;
    }

    View getContentContainer() {
        return contentContainer;
    }

    DialogBackgroundView getBackgroundView() {
        return backgroundView;
    }

    TextView getTitleView() {
        return titleView;
    }

    /** This layout has no subtitle. */
    TextView getSubTitleView() {
        return null;
    }

    TextView getMessageView() {
        return messageView;
    }

    ImageView getTitleIconView() {
        return titleIconView;
    }

    /** This layout has no image button. */
    ImageButton getImageButton() {
        return null;
    }

    ListView getListView() {
        return listView;
    }

    VCustomScrollView getTopScrollView() {
        return messageScrollView;
    }

    VCustomScrollView getBottomScrollView() {
        return messageScrollView;
    }

    VButton getButton(int whichButton) {
        return buttons[indexOf(whichButton)];
    }

    void setButton(int whichButton, CharSequence text, DialogInterface.OnClickListener listener, Message msg, Drawable icon) {
        int index = indexOf(whichButton);
        buttonText[index] = text;
        buttonListener[index] = listener;
        buttonMessage[index] = msg;
        buttonIcon[index] = icon;
    }

    void setIcon(int resId) {
        iconId = resId;
        icon = null;
        if (titleIconView != null) {
            titleIconView.setImageResource(resId);
            titleIconView.setVisibility(resId != 0 ? View.VISIBLE : View.GONE);
        }
    }

    void setIcon(Drawable icon) {
        this.icon = icon;
        iconId = 0;
        if (titleIconView != null) {
            titleIconView.setImageDrawable(icon);
            titleIconView.setVisibility(icon != null ? View.VISIBLE : View.GONE);
        }
    }

    void setView(View view) {
        this.view = view;
        viewSpacingSpecified = false;
    }

    void setView(View view, int left, int top, int right, int bottom) {
        this.view = view;
        viewSpacingSpecified = true;
        viewSpacingLeft = left;
        viewSpacingTop = top;
        viewSpacingRight = right;
        viewSpacingBottom = bottom;
    }

    void setTitle(CharSequence title) {
        this.title = title;
        if (titleView != null) {
            titleView.setText(title);
        }
    }

    void setMessage(CharSequence message) {
        this.message = message;
        if (messageView != null) {
            messageView.setText(message);
        }
    }

    void setCustomTitle(View customTitleView) {
        this.customTitleView = customTitleView;
    }

    /** How round the dialog's corners may get; kept for the background. */
    void setMaxFilletLevel(int maxFilletLevel) {
        this.maxFilletLevel = maxFilletLevel;
    }

    void setTitleScrollable(boolean scrollable) {
        titleScrollable = scrollable;
    }

    boolean getTitleScrollable() {
        return titleScrollable;
    }

    /** Builder values, applied to a controller by apply(). */
    static class AlertParams {
        final Context context;
        CharSequence title;
        CharSequence message;
        Drawable icon;
        View customView;
        int viewSpacing;
        boolean useViewSpacing;
        CharSequence[] items;
        boolean[] checkedItems;
        boolean isMultiChoice;
        boolean isSingleChoice;
        int checkedItem = -1;
        DialogInterface.OnClickListener onClickListener;
        DialogInterface.OnMultiChoiceClickListener onCheckboxClickListener;
        CharSequence positiveButtonText;
        DialogInterface.OnClickListener positiveButtonListener;
        CharSequence negativeButtonText;
        DialogInterface.OnClickListener negativeButtonListener;
        boolean cancelable = true;
        DialogInterface.OnCancelListener onCancelListener;
        DialogInterface.OnDismissListener onDismissListener;
        DialogInterface.OnKeyListener onKeyListener;

        AlertParams(Context context) {
            this.context = context;
        }

        void apply(AlertController controller) {
            if (title != null) {
                controller.setTitle(title);
            }
            if (icon != null) {
                controller.setIcon(icon);
            }
            if (message != null) {
                controller.setMessage(message);
            }
            if (positiveButtonText != null) {
                controller.setButton(DialogInterface.BUTTON_POSITIVE, positiveButtonText, positiveButtonListener, null, null);
            }
            if (negativeButtonText != null) {
                controller.setButton(DialogInterface.BUTTON_NEGATIVE, negativeButtonText, negativeButtonListener, null, null);
            }
            if (items != null) {
                controller.listView = createListView(controller);
            }
            if (customView != null) {
                if (useViewSpacing) {
                    controller.setView(customView, viewSpacing, viewSpacing, viewSpacing, viewSpacing);
                } else {
                    controller.setView(customView);
                }
            }
        }

        private ListView createListView(AlertController controller) {
            ListView list = new ListView(context);
            int layout = isMultiChoice ? android.R.layout.simple_list_item_multiple_choice
                    : isSingleChoice ? android.R.layout.simple_list_item_single_choice
                    : android.R.layout.simple_list_item_1;
            list.setAdapter(new ArrayAdapter<>(context, layout, items));
            if (isMultiChoice) {
                list.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
                if (checkedItems != null) {
                    for (int i = 0; i < checkedItems.length && i < items.length; i++) {
                        list.setItemChecked(i, checkedItems[i]);
                    }
                }
                list.setOnItemClickListener((parent, v, position, id) -> {
                    if (checkedItems != null && position < checkedItems.length) {
                        checkedItems[position] = list.isItemChecked(position);
                    }
                    if (onCheckboxClickListener != null) {
                        onCheckboxClickListener.onClick(controller.dialog, position, list.isItemChecked(position));
                    }
                });
            } else {
                if (isSingleChoice) {
                    list.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
                    if (checkedItem >= 0) {
                        list.setItemChecked(checkedItem, true);
                    }
                }
                list.setOnItemClickListener((parent, v, position, id) -> {
                    if (onClickListener != null) {
                        onClickListener.onClick(controller.dialog, position);
                    }
                    if (!isSingleChoice) {
                        controller.dialog.dismiss();
                    }
                });
            }
            return list;
        }
    }
}
