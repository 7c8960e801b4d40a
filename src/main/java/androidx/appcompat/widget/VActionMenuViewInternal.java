/*
 * A horizontal LinearLayout that holds toolbar menu item views in ascending order and routes their
 * clicks to one listener. Items come either from a caller's view through a, or from text through
 * c. Each path creates a j.a_2 bound to toolbarInternal and inserts the view by order through
 * addMenuItemView. onClick maps the clicked view back to its j.a_2 with
 * VToolbarBaseUtils.getMenuItemImpl before calling the listener. e restyles the VMenuItemView
 * children, and f removes a child by item id.
 */
package androidx.appcompat.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.view.VMenuItemView;

import com.torviria.core.utils.VViewUtils;
import com.torviria.widget.toolbar.R;
import com.torviria.widget.toolbar.VToolbarBaseUtils;

/**
 * 作为VToolbarInternal的子视图，负责容纳菜单项，根据类别的不同，创建对应的菜单项竖直居中地布局。
 */
public class VActionMenuViewInternal extends LinearLayout implements View.OnClickListener {
    /**
     * menuItemClickListener stays null until a listener is set, and a null one makes clicks do nothing.
     */
    private a_2 menuItemClickListener;
    /**
     * Passed to every item that a and c create.
     */
    private final VToolbarInternal toolbarInternal;

    /**
     * Only this constructor sets the container id; the others also leave toolbarInternal null.
     */
    public VActionMenuViewInternal(Context context, VToolbarInternal toolbar) {
        // Uses no attribute set and -1 for both style arguments.
        this(context, null, -1, -1, toolbar);
        setId(R.id.torviria_vtoolbar_vtoolbarinternal_menulayout_container_rom14_0);
    }

    public VActionMenuViewInternal(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, -1, -1, null);
    }

    public VActionMenuViewInternal(Context context, AttributeSet attributeSet, int defStyleAttr) {
        this(context, attributeSet, defStyleAttr, -1, null);
    }

    public VActionMenuViewInternal(Context context, AttributeSet attributeSet, int defStyleAttr, int defStyleRes, VToolbarInternal toolbarInternal) {
        super(context, attributeSet, defStyleAttr, defStyleRes);
        this.toolbarInternal = toolbarInternal;
        init();
    }

    // Inserts the view right after the last child whose menu item order is not greater than the given order.
    private void addMenuItemView(View view, int order, LinearLayout.LayoutParams layoutParams) {
        // Scans backwards from the end, so with child orders 1, 3, 5 and a new order of 4: index 3
        // sees 5 > 4, index 2 sees 3 <= 4 and stops, giving 1, 3, 4, 5. An equal order goes after
        // the existing ones.
        int insertIndex = getChildCount();
        while (true) {
            if (insertIndex < 0) {
                insertIndex = 0;
                break;
            }
            View childAt = getChildAt(insertIndex - 1);
            // When the index reaches 0, getChildAt(-1) returns null, so the view goes first. This
            // also covers an empty container.
            if (childAt == null) {
                insertIndex = 0;
                break;
            }
            // A child with no item wrapper yields null and is stepped over, never treated as a
            // stopping point.
            j.a_2 menuItemImpl = VToolbarBaseUtils.getMenuItemImpl(childAt);
            if (menuItemImpl != null && menuItemImpl.getOrder() <= order) {
                break;
            }
            insertIndex--;
        }
        addView(view, insertIndex, layoutParams);
    }

    private void init() {
        setGravity(Gravity.CENTER_VERTICAL);
    }

    /**
     * Wraps a view the caller supplies. It is laid out with wrap-content width and match-parent
     * height.
     */
    public j.a_2 a(int itemId, int order, View view) {
        j.a_2 itemImpl = new j.a_2(getContext());
        itemImpl.m(itemId, order, view, null, this.toolbarInternal);
        itemImpl.x(17);
        itemImpl.G(-1);
        // A view that already has a click listener keeps it, so onClick and the menu listener
        // never see its clicks.
        if (!view.hasOnClickListeners()) {
            itemImpl.H(this);
        }
        VViewUtils.setClickAnimByTouchListener(view);
        addMenuItemView(view, order, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT));
        return itemImpl;
    }

    /**
     * Builds an item from text. mode goes to G, and k() supplies the view that is inserted with
     * wrap-content size both ways.
     */
    public j.a_2 c(int itemId, int order, CharSequence charSequence, int mode) {
        j.a_2 itemImpl = new j.a_2(getContext());
        itemImpl.n(itemId, order, charSequence, this.toolbarInternal);
        itemImpl.x(17);
        itemImpl.G(mode);
        itemImpl.H(this);
        VViewUtils.setClickAnimByTouchListener(itemImpl.k());
        addMenuItemView(itemImpl.k(), order, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        return itemImpl;
    }

    /**
     * Only VMenuItemView children receive the typed array and flag. Other children are left
     * unchanged.
     */
    public void e(TypedArray typedArray, boolean z) {
        for (int i = 0; i < getChildCount(); i++) {
            View childAt = getChildAt(i);
            if (childAt instanceof VMenuItemView) {
                ((VMenuItemView) childAt).j(typedArray, z);
            }
        }
    }

    /**
     * Returns false when no child matches the id, and true after removing it.
     */
    public boolean f(int i) {
        View menuItemView = VToolbarBaseUtils.getMenuItemView(this, i);
        if (menuItemView == null) {
            return false;
        }
        removeView(menuItemView);
        return true;
    }

    @Override
    public void onClick(View view) {
        j.a_2 menuItemImpl = VToolbarBaseUtils.getMenuItemImpl(view);
        // Clicks on views with no item wrapper, or made while no listener is set, are dropped. The
        // listener's boolean result is ignored.
        if (this.menuItemClickListener == null || menuItemImpl == null) {
            return;
        }
        this.menuItemClickListener.onMenuItemClick(menuItemImpl);
    }

    public void setOnMenuItemClickListener(a_2 onMenuItemClickListener) {
        this.menuItemClickListener = onMenuItemClickListener;
    }

    public interface a_2 {
        boolean onMenuItemClick(MenuItem menuItem);
    }
}
