/*
 * For rows not built as VListContent, hooks the view with the standard checkbox id when it is a
 * BbkMoveBoolButton, so each toggle is kept only if the change listener accepts it. The hook is
 * installed on every bind unless the button already holds a listener of another type, which is
 * read by reflection. Exceptions from clicks are logged.
 */
package androidx.preference;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.BbkMoveBoolButton;

import com.torviria.widget.listitem.VListContent;
import motion.MotionLog;
import motion.common.ReflectUtils;

/**
 * 复选框
 */
public class VivoCheckBoxPreference extends CheckBoxPreference {
    private void attachCheckedListener(PreferenceViewHolder holder) {
        // VListContent rows are skipped entirely.
        if (!(holder.itemView instanceof VListContent)) {
            View anchorView = holder.itemView.findViewById(android.R.id.checkbox);
            if (anchorView instanceof BbkMoveBoolButton && !hasForeignCheckedListener(anchorView)) {
                ((BbkMoveBoolButton) anchorView).setOnBBKCheckedChangeListener(
                        new CheckedListenerWrapper(this::handleSwitchChecked));
            }
        }
    }

    private boolean hasForeignCheckedListener(View view) {
        try {
            // Reads the private listener field by reflection. Any failure counts as having no
            // foreign listener, and the wrapper is installed. An earlier wrapper does not count
            // either, so a rebind simply replaces it.
            Object listener = ReflectUtils.getFieldValue(view, "mOnBBKCheckedChangeListener");
            return listener != null && !(listener instanceof CheckedListenerWrapper);
        } catch (Throwable e) {
            return false;
        }
    }

    private void handleSwitchChecked(BbkMoveBoolButton button, boolean isChecked) {
        applyCheckedChange(isChecked);
    }

    /**
     * A change made on the switch is kept only if the change listener accepts it. A rejected one
     * rebinds the row, which puts the switch back to the kept state.
     */
    private void applyCheckedChange(boolean newValue) {
        if (callChangeListener(newValue)) {
            setChecked(newValue);
        } else {
            notifyChanged();
        }
    }

    /**
     * Its type marks a listener installed here, which lets hasForeignCheckedListener tell it
     * apart. A null delegate is ignored.
     */
    private static class CheckedListenerWrapper implements BbkMoveBoolButton.OnCheckedChangeListener {
        private BbkMoveBoolButton.OnCheckedChangeListener delegate;

        public CheckedListenerWrapper(BbkMoveBoolButton.OnCheckedChangeListener listener) {
            delegate = listener;
        }

        @Override
        public void onCheckedChanged(BbkMoveBoolButton buttonView, boolean isChecked) {
            if (delegate != null) {
                delegate.onCheckedChanged(buttonView, isChecked);
            }
        }
    }

    public VivoCheckBoxPreference(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public VivoCheckBoxPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onBindViewHolder(PreferenceViewHolder holder) {
        super.onBindViewHolder(holder);
        attachCheckedListener(holder);
    }

    @Override
    public void performClick(View view) {
        // Exceptions from super.performClick are logged and not rethrown.
        try {
            super.performClick(view);
        } catch (Exception e) {
            MotionLog.warnWithThrowable("TAG", "performClick ", e);
        }
    }
}
