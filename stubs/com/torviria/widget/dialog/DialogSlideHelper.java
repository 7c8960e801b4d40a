// Stand-in for the widget library's com.torviria.widget.dialog.DialogSlideHelper, which is not in
// this tree: drag the dialog down to cancel it. A vertical drag moves the dialog's window content;
// on release past a quarter of its height it is cancelled (when allowed), otherwise it moves back.
package com.torviria.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.Window;

class DialogSlideHelper {
    private final Dialog dialog;
    private final Window window;
    private final int touchSlop;
    private boolean cancelable = true;
    private boolean canceledOnTouchOutside = true;
    private boolean cancelOnSlideDown = false;
    private boolean attached;
    private boolean dragging;
    private float downY;

    DialogSlideHelper(Dialog dialog, Window window, Context context) {
        this.dialog = dialog;
        this.window = window;
        this.touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    void init() {
        dragging = false;
    }

    void onShow() {
        View content = content();
        if (content != null) {
            content.setTranslationY(0);
        }
    }

    void onAttached() {
        attached = true;
    }

    void onDetached() {
        attached = false;
        dragging = false;
    }

    void setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
    }

    void setCanceledOnTouchOutside(boolean cancel) {
        this.canceledOnTouchOutside = cancel;
    }

    void setCancelOnSlideDown(boolean cancel) {
        this.cancelOnSlideDown = cancel;
    }

    void onTouchEvent(MotionEvent event) {
        View content = content();
        if (content == null || !attached) {
            return;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getRawY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = event.getRawY() - downY;
                if (!dragging && dy > touchSlop && cancelOnSlideDown) {
                    dragging = true;
                }
                if (dragging) {
                    content.setTranslationY(Math.max(0, dy));
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    boolean farEnough = content.getTranslationY() > content.getHeight() / 4f;
                    if (farEnough && cancelable && event.getActionMasked() == MotionEvent.ACTION_UP) {
                        dialog.cancel();
                    } else {
                        content.animate().translationY(0).setDuration(200).start();
                    }
                }
                break;
            default:
                break;
        }
    }

    /** True while a drag is under way, so the drag's events are not also taken as taps. */
    boolean shouldConsumeTouch(MotionEvent event) {
        boolean consume = dragging;
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            dragging = false;
        }
        return consume;
    }

    /** The event (in window coordinates) falls outside the dialog's content, by more than the touch slop. */
    boolean isTouchOutside(Context context, MotionEvent event) {
        View decor = window.getDecorView();
        int slop = ViewConfiguration.get(context).getScaledWindowTouchSlop();
        int x = (int) event.getX();
        int y = (int) event.getY();
        return x < -slop || y < -slop || x > decor.getWidth() + slop || y > decor.getHeight() + slop
                || event.getAction() == MotionEvent.ACTION_OUTSIDE;
    }

    private View content() {
        return window == null ? null : window.getDecorView();
    }
}
