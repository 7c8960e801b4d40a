/*
 * Finds a preference's row in a settings list by its key and, when the row exists, scrolls to it
 * and flashes its background. The constructor resolves the theme's selectable background and a 20%
 * alpha highlight color. highlight stores the found position in a field, and the posted scroll
 * step reads that field later.
 */
package app.settings.search;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;

import androidx.preference.PreferenceGroupAdapter;

import com.torviria.widget.recyclerview.VRecyclerView;
import com.vivo.motionrecognition.R;

import motion.MotionLog;

public class HighlightablePreferenceController {
    private int backgroundColor;
    private int highlightColor;
    /**
     * -1 means no row; each highlight call overwrites it.
     */
    private int highlightPosition = -1;
    private int selectableBackgroundResId;
    
    public HighlightablePreferenceController(Context context) {
        TypedValue val = new TypedValue();
        context.getTheme().resolveAttribute(android.R.attr.selectableItemBackground, val, true);
        this.selectableBackgroundResId = val.resourceId;
        this.highlightColor = context.getColor(R.color.vivo_preference_highligh_color);
        this.highlightColor = withAlpha(0.2f, this.highlightColor);
        // The same color with alpha 0, because withAlpha keeps only the low 24 RGB bits.
        this.backgroundColor = withAlpha(0f, this.highlightColor);
    }

    private int getPreferencePosition(VRecyclerView recyclerView, String key) {
        if(recyclerView != null && !TextUtils.isEmpty(key)) {
            int position = ((PreferenceGroupAdapter)recyclerView.getAdapter()).getPreferenceAdapterPosition(key);
            // Any negative adapter position is normalised to -1.
            if(position < 0) {
                position = -1;
            }
            return position;
        } else {
            return -1;
        }
    }

    public static int withAlpha(float alphaPercent, int color) {
        // For example, alphaPercent 0.2 gives (int) 51 = 0x33, so 0xFFFF0000 becomes 0x33FF0000.
        // Values outside 0..1 are clamped to 0..255. The addition acts as a bitwise OR because the
        // low 24 bits are masked off.
        return (Math.min(0xff, Math.max(0, (int)(alphaPercent * 255f))) << 24) + (color & 0xffffff);
    }

    private void scrollAndHighlight(VRecyclerView recyclerView) {
        recyclerView.smoothScrollToPosition(this.highlightPosition);
        recyclerView.highlightBackground(this.highlightPosition, 600L);
    }

    public boolean highlight(String key, VRecyclerView recyclerView) {
        this.highlightPosition = this.getPreferencePosition(recyclerView, key);
        if(recyclerView != null && this.highlightPosition >= 0) {
            // Posted to run later on the view's message queue. It reads highlightPosition only
            // when it runs, so a second highlight call in between changes the target row.
            recyclerView.post(()->scrollAndHighlight(recyclerView));
            return true;
        } else {
            MotionLog.error("HighlightablePreferenceController", "mHighlightPosition = " + this.highlightPosition);
            return false;
        }
    }
}
