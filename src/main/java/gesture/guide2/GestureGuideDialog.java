/*
 * Shows a learning-guide prompt whose custom view is a "no more hint" checkbox, with a positive
 * button that opens the activity class passed in and a negative skip button. Both buttons send the
 * same analytics event with the gesture type, which button was pressed, and the current hint flag.
 * The hint flag lives in shared preferences under prefKey: setNoMoreHint writes it and
 * isHintEnabled reads it. Callers construct the object and then call showDialog, which shows the
 * inner dialog built from the builder rather than this VDialog instance.
 */
package gesture.guide2;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import app.settings.VcdManager;
import com.torviria.widget.dialog.VDialog;
import com.torviria.widget.selection.VCheckBox;
import com.vivo.motionrecognition.R;
import motion.common.PreferenceUtils;

import java.util.HashMap;
import java.util.Map;

public class GestureGuideDialog extends VDialog {

    private VDialog.Builder builder;
    private VCheckBox noMoreHintBox;
    /**
     * Created from builder at the end of the constructor; this is the window that showDialog
     * displays.
     */
    private VDialog dialog;
    private Context context;
    private String title;
    private String message;
    private String prefKey;

    public GestureGuideDialog(Context context, String title, String message, String prefKey, Class<?> cls, String gestureType) {
        super(context);
        this.context = context;
        this.title = title;
        this.message = message;
        this.prefKey = prefKey;

        noMoreHintBox = new VCheckBox(context);
        noMoreHintBox.setText(R.string.air_gesture_dialog_no_more_hint);
        builder = new VDialog.Builder(context, -2)
                .setTitle(title)
                .setMessage(message)
                .setView(noMoreHintBox)
                .setPositiveButton(R.string.learn_gesture, (dialog, which) -> {
                    Map<String, String> map = new HashMap<>();
                    map.put("gesture_type", gestureType);
                    map.put("button_ck", "1");
                    // The flag is "0" while hints are enabled and "1" once the stored flag is
                    // true; the skip handler computes the same mapping through a double negation.
                    map.put("is_heck", isHintEnabled()? "0": "1");
                    VcdManager.getInstance(context).reportDefaultEvent("A781|10005", map);
                    Intent intent = new Intent();
                    // The activity is started from the constructor's context, so cls must be an
                    // activity that context can launch.
                    intent.setClass(context, cls);
                    context.startActivity(intent);
                })
                .setNegativeButton(R.string.air_gesture_dialog_skip, (dialog, which) -> {
                    Map<String, String> map = new HashMap<>();
                    map.put("gesture_type", gestureType);
                    map.put("button_ck", "0");
                    map.put("is_heck", !isHintEnabled()? "1": "0");
                    VcdManager.getInstance(context).reportDefaultEvent("A781|10005", map);
                });
        dialog = builder.create();
        // Touches outside the dialog do not cancel it.
        dialog.setCanceledOnTouchOutside(false);
    }

    public View getView() {
        // The constructor always assigns builder, so once construction finishes this returns the
        // checkbox.
        return builder != null? noMoreHintBox: null;
    }

    public void setNoMoreHint(boolean noMoreHint) {
        // With an empty or null key, or no context, nothing is written, so no flag is ever stored
        // under an empty key.
        if (!TextUtils.isEmpty(prefKey) && context != null) {
            PreferenceUtils.putPrefBoolean(context, "com.vivo.motion_recognition", prefKey, noMoreHint);
        }
    }

    // true while the stored "no more hint" flag is not set
    public boolean isHintEnabled() {
        return !PreferenceUtils.getPrefBoolean(context, "com.vivo.motion_recognition", prefKey, false);
    }

    public void showDialog() {
        // The constructor always creates the dialog, so the null check matters only if
        // construction did not complete.
        if (dialog != null) {
            dialog.show();
        }
    }
}
