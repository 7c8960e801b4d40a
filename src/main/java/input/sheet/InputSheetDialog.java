/*
 * Bottom sheet dialog that holds a context, a dismiss listener, three button click listeners and
 * an input EditText, and returns the field's current text on request. It also serves as a touch
 * listener, and only the view whose id is input gets special handling in onTouch.
 */
package input.sheet;

import android.content.Context;
import android.content.DialogInterface;
import android.text.Editable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.torviria.widget.sheet.VBottomSheetDialog;
import com.vivo.tipshelper.R;

import java.util.ArrayList;

public class InputSheetDialog extends VBottomSheetDialog implements View.OnTouchListener {

    /**
     * The setters below only store these listeners; each call replaces the previous listener, and
     * null is accepted.
     */
    private DialogInterface.OnDismissListener dismissListener;
    private Context context;
    private View.OnClickListener negativeListener;
    private View.OnClickListener neutralListener;
    private View.OnClickListener positiveListener;
    private EditText inputView;

    public InputSheetDialog(Context context) {
        super(context);
        this.context = context;
    }

    public void resetState() {
        
    }

    public ArrayList getHistory() {
        throw null;
    }

    public String getInputText() {
        // inputView must be assigned before this call, or the dereference throws
        // NullPointerException. A null Editable yields an empty string, so callers never receive
        // null.
        Editable text = this.inputView.getText();
        return text != null ? text.toString() : "";
    }

    public void setDismissListener(DialogInterface.OnDismissListener listener) {
        this.dismissListener = listener;
    }

    public void setNegativeListener(View.OnClickListener listener) {
        this.negativeListener = listener;
    }

    public void setNeutralListener(View.OnClickListener listener) {
        this.neutralListener = listener;
    }

    public void setPositiveListener(View.OnClickListener listener) {
        this.positiveListener = listener;
    }

    public void prepare() {

    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // While the input field is touched, the parent may not intercept, so dragging inside the
        // field does not move the sheet. ACTION_UP hands interception back. Returning
        // false lets the view still handle the event.
        if (view.getId() == R.id.input) {
            view.getParent().requestDisallowInterceptTouchEvent(true);
            if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                view.getParent().requestDisallowInterceptTouchEvent(false);
                return false;
            }
            return false;
        }
        // Touches on any other view are left alone and not consumed.
        return false;
    }

}
