/*
 * Computes hover hit areas for TargetView entries grouped under container views in a map. For each
 * target it places a hot spot of the view's measured size around the centre of its visible area,
 * relative to a root view's visible rectangle, and centres an outer rect of the TargetView's own
 * width and height on that spot. Hidden, fully transparent or text-button targets have both rects
 * emptied instead. Certain toolbar and title containers have their lists rebuilt from their child
 * views before positioning. isViewCovered and isOverlapEnough separately decide whether a view is
 * clipped, hidden, disabled or overlaid by an interactive sibling.
 */
package app.hover;

import android.content.res.Resources;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.vivo.widget.hover.scene.SegmentScene;
import com.vivo.widget.hover.view.TargetView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public abstract class HoverUtils {

    /**
     * Refreshes every entry in the map in place. Each list is mutated, not replaced, so callers
     * that hold the lists see the new rects.
     */
    public static void updateAllTargets(ViewGroup rootView, Map<View, List<TargetView>> map) {
        if(rootView == null || map == null || map.isEmpty()) {
            HoverDebug.logWarn("Illegal params, can't compute!");
            return;
        }
        // A hidden or alpha-0 root empties every target's rects, so no hover area survives. Null
        // or empty lists are logged as errors and skipped.
        if(rootView.getVisibility() != View.VISIBLE || rootView.getAlpha() == 0) {
            for(Map.Entry<View, List<TargetView>> entry : map.entrySet()){
                List<TargetView> targets = entry.getValue();
                if (targets == null || targets.isEmpty()) {
                    HoverDebug.logError("The collection of " + entry.getKey() + " is empty!");
                    continue;
                }
                for(TargetView view : targets){
                    if (view == null){
                        continue;
                    }
                    view.getHotSpot().setEmpty();
                    view.getOuterRect().setEmpty();
                    HoverDebug.logDebug(view.getTargetView() + " shouldn't show, reset position!");
                }
            }
            return;
        }
        // The root's visible rectangle in screen coordinates is the origin that every hot spot is
        // measured from.
        Rect decorViewPosition = new Rect();
        rootView.getGlobalVisibleRect(decorViewPosition);
        for(Map.Entry<View, List<TargetView>> entry : map.entrySet()){
            View key = entry.getKey();
            if (key == null){
                continue;
            }
            // Matching containers first have their list cleared and refilled from their current
            // children. Because the refill happens in place on the existing list, the value read
            // below already holds the rebuilt targets.
            if (ViewTypeChecks.isVivoTitleView(key)){
                HoverUtils.updateBbkTitleTargets(key, map);
            }
            if (ViewTypeChecks.isVivoToolbar(key)) {
                HoverUtils.updateVivoTitleTargets(key, map);
            }
            if (ViewTypeChecks.isVToolbar(key)){
                HoverUtils.updateNavigationTargets(key, map);
            }
            List<TargetView> targets = entry.getValue();
            if (targets == null || targets.isEmpty()) {
                HoverDebug.logDebug("The collection of " + key + " is empty!");
                continue;
            }
            int targetSize = targets.size();
            HoverDebug.logDebug("The collection of key is " + key);
            for (int i = 0; i < targetSize; i++) {
                TargetView target = targets.get(i);
                if(target == null){
                    continue;
                }
                View view = target.getTargetView();
                if (view == null) {
                    continue;
                }
                // A hidden or transparent target loses its hover area. The cached size is safe
                // here because nothing in this loop adds to or removes from the list.
                if (view.getVisibility() != View.VISIBLE || view.getAlpha() == 0){
                    targets.get(i).getHotSpot().setEmpty();
                    targets.get(i).getOuterRect().setEmpty();
                    HoverDebug.logDebug(view + " not show, reset position!");
                    continue;
                }
                // Inside the title-view container, only buttons with empty text keep a hover area;
                // text buttons are emptied.
                if(ViewTypeChecks.isVivoTitleView(key) && view instanceof Button && !TextUtils.isEmpty(((Button) view).getText())){
                    targets.get(i).getHotSpot().setEmpty();
                    targets.get(i).getOuterRect().setEmpty();
                    HoverDebug.logDebug(view + " is text button, reset position!");
                    continue;
                }
                setTargetPosition(view, targets, i, decorViewPosition);
            }
            map.put(key, targets);
        }
    }

    /**
     * Single-key version of updateAllTargets. It also empties all rects when isVisible is false or
     * key.isShown() is false, which happens when the key or any of its ancestors is not visible.
     */
    public static void updateTargets(ViewGroup rootView, View key, Map<View, List<TargetView>> map, boolean isVisible) {
        if(rootView == null || key == null || map == null || map.isEmpty() || !map.containsKey(key)){
            HoverDebug.logWarn("Illegal params, can't compute!");
            return;
        }
        List<TargetView> targets = map.get(key);
        if (targets == null || targets.isEmpty()) {
            HoverDebug.logDebug("The collection of " + key + " is empty!");
            return;
        }
        if(!isVisible || rootView.getVisibility() != View.VISIBLE || rootView.getAlpha() == 0 || !key.isShown()){
            for(TargetView view : targets){
                view.getHotSpot().setEmpty();
                view.getOuterRect().setEmpty();
                HoverDebug.logDebug(view.getTargetView() + " shouldn't show, reset position!");
            }
            return;
        }
        Rect decorViewPosition = new Rect();
        rootView.getGlobalVisibleRect(decorViewPosition);
        int targetSize = targets.size();
        HoverDebug.logDebug("The collection of key is " + key);
        for (int i = 0; i < targetSize; i++) {
            View view = targets.get(i).getTargetView();
            if (view == null) {
                continue;
            }
            if (view.getVisibility() != View.VISIBLE || view.getAlpha() == 0){
                targets.get(i).getHotSpot().setEmpty();
                targets.get(i).getOuterRect().setEmpty();
                HoverDebug.logDebug(view + " not show, reset position!");
                continue;
            }
            if(ViewTypeChecks.isVivoTitleView(key) && view instanceof Button && !TextUtils.isEmpty(((Button) view).getText())){
                targets.get(i).getHotSpot().setEmpty();
                targets.get(i).getOuterRect().setEmpty();
                HoverDebug.logDebug(view + " is text button, reset position!");
                continue;
            }
            setTargetPosition(view, targets, i, decorViewPosition);
        }
        map.put(key, targets);
    }

    /**
     * Uses the system display density and rounds the result: 36 dp at density 2.75 gives 99 px,
     * and 8 dp gives 22 px.
     */
    private static int dpToPx(int dp) {
        float density = Resources.getSystem().getDisplayMetrics().density;
        return Math.round((float) dp * density);
    }

    /**
     * Returns true when the overlap covers at least 30% of rect1's area. Rects that only touch at
     * an edge fail the intersects test.
     */
    public static boolean isOverlapEnough(Rect rect1, Rect rect2) {
        if (!Rect.intersects(rect1, rect2)) {
            return false;
        }
        Rect intersection = new Rect(
                Math.max(rect1.left, rect2.left),
                Math.max(rect1.top, rect2.top),
                Math.min(rect1.right, rect2.right),
                Math.min(rect1.bottom, rect2.bottom)
        );

        // The ratio is measured against rect1 alone, so swapping the arguments can change the
        // answer. For example, rect1 of 100x100 overlapping 50x60 gives 3000 ≥ 0.3 × 10000, which
        // is true.
        int rectArea = rect1.width() * rect1.height();
        int overlapArea = intersection.width() * intersection.height();
        double thresholdPercentage = 0.3;
        return rectArea * thresholdPercentage <= overlapArea;
    }

    /**
     * Treats a view as covered when it is not fully on screen, when an ancestor is not VISIBLE,
     * when a later sibling at any level overlays it interactively, or when it is disabled.
     */
    public static boolean isViewCovered(View target) {
        Rect currentViewRect = new Rect();
        boolean partVisible = target.getGlobalVisibleRect(currentViewRect);

        // A view 100 px tall whose visible rect is clipped to 70 px fails this test and is
        // reported as covered, even though part of it shows.
        boolean totalHeightVisible = currentViewRect.bottom - currentViewRect.top >= target.getMeasuredHeight();
        boolean totalWidthVisible = currentViewRect.right - currentViewRect.left >= target.getMeasuredWidth();
        boolean totalViewVisible = partVisible && totalHeightVisible && totalWidthVisible;
        if (!totalViewVisible) {
            if (HoverDebug.isDebugEnabled()) {
                HoverDebug.logDebug("totalViewVisible false, target = " + target
                        + ", partVisible : " + partVisible
                        + ", totalHeightVisible : " + totalHeightVisible
                        + ", totalWidthVisible : " + totalWidthVisible
                        + ", currentViewRect : " + currentViewRect
                        + ", view.getMeasuredHeight() : " + target.getMeasuredHeight()
                        + ", view.getMeasuredWidth() : " + target.getMeasuredWidth()
                        + ", view.getTranslationX() : " + target.getTranslationX()
                        + ", view.getTranslationY() : " + target.getTranslationY());
            }
            return true;
        }
        Rect viewRect = new Rect();
        target.getGlobalVisibleRect(viewRect);
        View currentView = target;

        // Climbs until the parent is no longer a ViewGroup, which is the top of the view
        // hierarchy.
        while (currentView.getParent() instanceof ViewGroup) {
            ViewGroup parent = (ViewGroup) currentView.getParent();
            if (parent.getVisibility() != View.VISIBLE) {
                if (HoverDebug.isDebugEnabled()) {
                    HoverDebug.logDebug("parent not visible, target = " + target + ", parent = " + parent);
                }
                return true;
            }

            int currentViewIndex = parent.indexOfChild(currentView);
            // Only siblings after currentView are checked, because the default drawing order
            // paints them on top of it.
            for (int i = currentViewIndex + 1; i < parent.getChildCount(); i++) {
                View brother = parent.getChildAt(i);
                if(brother != null && brother.getVisibility() != View.VISIBLE){
                    continue;
                }
                Rect otherViewRect = new Rect();
                brother.getGlobalVisibleRect(otherViewRect);
                // An overlapping sibling counts only if it can take input (clickable,
                // long-clickable or focusable); decorative overlays do not cover the target.
                if (isOverlapEnough(viewRect, otherViewRect)
                        && (brother.isClickable() || brother.isLongClickable() || brother.isFocusable())) {
                    if (HoverDebug.isDebugEnabled()) {
                        HoverDebug.logDebug("intersect, target = " + target + ", brother = " + brother
                                + ", viewRect:" + viewRect
                                + ", otherViewRect:" + otherViewRect);
                    }
                    return true;
                }
            }
            currentView = parent;
        }
        if (!target.isEnabled()) {
            if (HoverDebug.isDebugEnabled()) {
                HoverDebug.logDebug("isViewCovered, isEnabled false : " + target);
            }
            return true;
        }
        return false;
    }

    /**
     * Writes the hot spot and outer rect for targets[index], relative to decorPosition and clamped
     * at 0. Example: visible rect (100,200,200,260), measured 100x60, decor top 50 → hot spot
     * (100,150,200,210). With a 99 px TargetView width and height → centre (150,180), half-size
     * 49, outer rect (101,131,199,229).
     */
    private static void setTargetPosition(View view, List<TargetView> targets, int index, Rect decorPosition) {
        Rect out = new Rect();
        view.getGlobalVisibleRect(out);
        Rect oldOut = new Rect(out);
        int baseSpec = view.getMeasuredWidth() / 2;
        int baseSpecHeight = view.getMeasuredHeight() / 2;
        // Re-centres a box of the measured size on the visible area's centre. The hot spot
        // therefore keeps the full view size even when the view is partly clipped.
        out.set(out.centerX() - baseSpec, out.centerY() - baseSpecHeight, out.centerX() + baseSpec, out.centerY() + baseSpecHeight);
        int hotLeft = out.left - decorPosition.left;
        int hotTop = out.top - decorPosition.top;
        // Adding the measured width, rather than twice the half-width, keeps odd sizes exact: a
        // width of 101 gives a half-width of 50 but a hot spot 101 px wide.
        int hotRight = hotLeft + view.getMeasuredWidth();
        int hotBottom = hotTop + view.getMeasuredHeight();
        // Coordinates are clamped to non-negative values.
        targets.get(index).setHotSpot(Math.max(0, hotLeft), Math.max(0, hotTop), Math.max(0, hotRight), Math.max(0, hotBottom));
        // The outer rect is derived from the unclamped hot values; clamping happens only when each
        // rect is stored.
        int outLeft = hotLeft;
        int outTop = hotTop;
        int outRight = hotRight;
        int outBottom = hotBottom;
        int targetWidth = targets.get(index).getWidth();
        int targetHeight = targets.get(index).getHeight();
        // A width or height of 0 leaves the outer rect equal to the hot spot on that axis.
        if (targetWidth != 0) {
            int centerX = (outRight - outLeft) / 2 + outLeft;
            int halfWidth = targetWidth / 2;
            outLeft = centerX - halfWidth;
            outRight = centerX + halfWidth;
        }
        if (targetHeight != 0) {
            int centerY = (outBottom - outTop) / 2 + outTop;
            int halfHeight = targetHeight / 2;
            outTop = centerY - halfHeight;
            outBottom = centerY + halfHeight;
        }
        targets.get(index).setOuterRect(Math.max(0, outLeft), Math.max(0, outTop), Math.max(0, outRight), Math.max(0, outBottom));
        if (HoverDebug.isDebugEnabled()){
            HoverDebug.logDebug("index " + index + ", " + view
                    + ", hotSpot = " + targets.get(index).getHotSpot()
                    + ", outer = " + targets.get(index).getOuterRect()
                    + ", out = " + out
                    + ", decorPosition = " + decorPosition
                    + ", oldOut = " + oldOut);
        }
    }

    /**
     * Positions children relative to the parent's location in the window, rather than relative to
     * the screen as setTargetPosition does. A zero targetWidth or targetHeight keeps the hot
     * spot's size on that axis.
     */
    public static void updateChildPositions(ViewGroup parent, List<TargetView> views, int targetWidth, int targetHeight) {
        if(parent.getVisibility() != View.VISIBLE || parent.getAlpha() == 0){
            for (TargetView view: views) {
                view.getHotSpot().setEmpty();
                view.getOuterRect().setEmpty();
            }
            HoverDebug.logDebug("The parent not show!");
            return;
        }
        Rect parentRect = new Rect();
        int[] coordinates = new int[2];
        parent.getLocationInWindow(coordinates);
        // Only the left and top of parentRect are used below, as the offset subtracted from each
        // child's location.
        parentRect.set(coordinates[0], coordinates[1], coordinates[0] + parent.getMeasuredWidth(), coordinates[1] + parent.getMeasuredHeight());
        for (TargetView view: views) {
            View child = view.getTargetView();
            if (child.getVisibility() != View.VISIBLE || child.getAlpha() == 0){
                view.getHotSpot().setEmpty();
                view.getOuterRect().setEmpty();
                HoverDebug.logDebug("The child = " + child + ", not show!");
                continue;
            }
            int[] location = new int[2];
            child.getLocationInWindow(location);
            // The centre uses the scaled size, but the box keeps the unscaled measured size.
            // Example: a child at (40,300), measured 80x40 and scaled 1.5, has centre (100,330)
            // and box (60,310,140,350). With the parent at (0,280), the hot spot is
            // (60,30,140,70).
            int width = (int) (child.getMeasuredWidth() * child.getScaleX());
            int height = (int) (child.getMeasuredHeight() * child.getScaleY());
            int centerX = width / 2 + location[0];
            int centerY = height / 2 + location[1];
            int baseSpecWidth = child.getMeasuredWidth() / 2;
            int baseSpecHeight = child.getMeasuredHeight() / 2;
            Rect out = new Rect();
            out.set(centerX - baseSpecWidth, centerY - baseSpecHeight, centerX + baseSpecWidth, centerY + baseSpecHeight);
            int hotLeft = out.left - parentRect.left;
            int hotTop = out.top - parentRect.top;
            int hotRight = hotLeft + out.width();
            int hotBottom = hotTop + out.height();
            // Unlike setTargetPosition, nothing is clamped here, so negative coordinates are
            // stored as they are.
            view.setHotSpot(hotLeft, hotTop, hotRight, hotBottom);
            int outLeft = hotLeft;
            int outTop = hotTop;
            int outRight = hotRight;
            int outBottom = hotBottom;
            if (targetWidth != 0) {
                int halfWidth = targetWidth / 2;
                outLeft = view.getHotSpot().centerX() - halfWidth;
                outRight = halfWidth + view.getHotSpot().centerX();
            }
            if (targetHeight != 0) {
                int halfHeight = targetHeight / 2;
                outTop = view.getHotSpot().centerY() - halfHeight;
                outBottom = halfHeight + view.getHotSpot().centerY();
            }
            view.setOuterRect(outLeft, outTop, outRight, outBottom);
            HoverDebug.logDebug("parent = " + parent + ", target = " + child + ", hotSpot = " + view.getHotSpot() + ", outer = " + view.getOuterRect());
        }
    }

    /**
     * Rebuilds the title-view container's list from the children of its child groups at index 1
     * and 2. It does nothing unless the key passes the type check and is already in the map. An
     * existing list is cleared and reused, so the old targets are discarded.
     */
    public static void updateBbkTitleTargets(View rootView, Map<View, List<TargetView>> map) {
        if(!ViewTypeChecks.isVivoTitleView(rootView) || !map.containsKey(rootView)){
            HoverDebug.logWarn("Illegal params, can't update BbkTitleView!");
            return;
        }
        ViewGroup viewGroup = (ViewGroup) rootView;
        List<TargetView> targets = map.get(rootView);
        if(targets == null){
            targets = new ArrayList<>();
        }
        targets.clear();
        // getChildAt returns null for an index past the child count, which the null checks below
        // handle. Children at index 0 and beyond 2 never contribute targets.
        ViewGroup child1 = (ViewGroup) viewGroup.getChildAt(1);
        ViewGroup child2 = (ViewGroup) viewGroup.getChildAt(2);
        SegmentScene scene = new SegmentScene();
        if(child1 != null) {
            int childCount1 = child1.getChildCount();
            for (int i = 0; i < childCount1; i++) {
                View item = child1.getChildAt(i);
                // Every target gets a 36x36 dp size, 8 dp, scale 1.0, the same SegmentScene and
                // the container as its parent.
                targets.add(new TargetView(item, dpToPx(36), dpToPx(36), dpToPx(8), 1.0f, scene, viewGroup));
            }
        }
        if(child2 != null) {
            int childCount2 = child2.getChildCount();
            for (int i = 0; i < childCount2; i++) {
                View item = child2.getChildAt(i);
                targets.add(new TargetView(item, dpToPx(36), dpToPx(36), dpToPx(8), 1.0f, scene, viewGroup));
            }
        }
        map.put(rootView, targets);
        HoverDebug.logDebug("Update BbkTitleView = " + rootView + ", size is = " + targets.size());
    }

    /**
     * Rebuilds a toolbar's list from one navigation button followed by each child of its menu
     * layout, in order. It requires the key to pass the type check and already be in the map.
     */
    public static void updateNavigationTargets(View navigationTitle, Map<View, List<TargetView>> map) {
        if(!ViewTypeChecks.isVToolbar(navigationTitle) || !map.containsKey(navigationTitle)){
            HoverDebug.logWarn("Illegal params, can't update Navigation title!");
            return;
        }
        ViewGroup viewGroup = (ViewGroup) navigationTitle;
        List<TargetView> targets = map.get(navigationTitle);
        if(targets == null){
            targets = new ArrayList<>();
        }
        targets.clear();
        View navigation = null;
        View appCompatActionLayout = null;
        SegmentScene scene = new SegmentScene();
        // If several direct children match a check, the last one found wins.
        for (int i = 0; i < viewGroup.getChildCount(); i++){
            View child = viewGroup.getChildAt(i);
            if (ViewTypeChecks.isAppCompatImageButton(child)){
                navigation = child;
            }
            if (ViewTypeChecks.isVActionMenuViewLayout(child)){
                appCompatActionLayout = child;
            }
        }
        if (navigation != null){
            targets.add(new TargetView(navigation, dpToPx(36), dpToPx(36), dpToPx(8), 1.0f, scene, viewGroup));
        }
        if (appCompatActionLayout != null){
            ViewGroup menuView = (ViewGroup) appCompatActionLayout;
            int viewSize = menuView.getChildCount();
            for (int i = 0; i < viewSize; i++){
                View child = menuView.getChildAt(i);
                targets.add(new TargetView(child, dpToPx(36), dpToPx(36), dpToPx(8), 1.0f, scene, viewGroup));
            }
        }
        map.put(navigationTitle, targets);
        HoverDebug.logDebug("Update NavigationTitle = " + navigationTitle + ",  size is " + targets.size());
    }

    /**
     * Same rebuild as updateNavigationTargets, but with the internal toolbar and menu checks. The
     * menu's children are added only if the menu is a ViewGroup.
     */
    public static void updateVToolbarTargets(View mToolbar, Map<View, List<TargetView>> map) {
        if(!ViewTypeChecks.isVToolbarInternal(mToolbar) || !map.containsKey(mToolbar)){
            HoverDebug.logWarn("Illegal params, can't update VToolbar!");
            return;
        }
        ViewGroup viewGroup = (ViewGroup) mToolbar;
        List<TargetView> targets = map.get(mToolbar);
        if(targets == null){
            targets = new ArrayList<>();
        }
        targets.clear();
        View navigation = null;
        View actionMenuView = null;
        SegmentScene scene = new SegmentScene();
        for (int i = 0; i < viewGroup.getChildCount(); i++){
            View child = viewGroup.getChildAt(i);
            if (ViewTypeChecks.isAppCompatImageButton(child)){
                navigation = child;
            }
            if (ViewTypeChecks.isVActionMenuViewInternal(child)){
                actionMenuView = child;
            }
        }
        if (navigation != null){
            targets.add(new TargetView(navigation, dpToPx(36), dpToPx(36), dpToPx(8), 1.0f, scene, viewGroup));
        }
        if (actionMenuView instanceof ViewGroup){
            ViewGroup menuView = (ViewGroup) actionMenuView;
            int viewSize = menuView.getChildCount();
            for (int i = 0; i < viewSize; i++){
                View child = menuView.getChildAt(i);
                targets.add(new TargetView(child, dpToPx(36), dpToPx(36), dpToPx(8), 1.0f, scene, viewGroup));
            }
        }
        map.put(mToolbar, targets);
        HoverDebug.logDebug("Update VToolbar = " + mToolbar + ", size is " + targets.size());

    }

    /**
     * Same rebuild pattern for the toolbar type checked second in updateAllTargets. It picks the
     * navigation button and the action menu among the direct children, then adds the menu's
     * children in order.
     */
    public static void updateVivoTitleTargets(View vivoTitle, Map<View, List<TargetView>> map) {
        if(!ViewTypeChecks.isVivoToolbar(vivoTitle) || !map.containsKey(vivoTitle)){
            HoverDebug.logWarn("Illegal params, can't update VivoTitleView!");
            return;
        }
        ViewGroup viewGroup = (ViewGroup) vivoTitle;
        List<TargetView> targets = map.get(vivoTitle);
        if(targets == null){
            targets = new ArrayList<>();
        }
        targets.clear();
        View navigation = null;
        View actionMenuView = null;
        SegmentScene scene = new SegmentScene();
        for (int i = 0; i < viewGroup.getChildCount(); i++){
            View child = viewGroup.getChildAt(i);
            if (ViewTypeChecks.isAppCompatImageButton(child)){
                navigation = child;
            }
            if (ViewTypeChecks.isActionMenuViewInternal(child)){
                actionMenuView = child;
            }
        }
        if (navigation != null){
            targets.add(new TargetView(navigation, dpToPx(36), dpToPx(36), dpToPx(8), 1.0f, scene, viewGroup));
        }
        if (actionMenuView instanceof ViewGroup){
            ViewGroup menuView = (ViewGroup) actionMenuView;
            int viewSize = menuView.getChildCount();
            for (int i = 0; i < viewSize; i++){
                View child = menuView.getChildAt(i);
                targets.add(new TargetView(child, dpToPx(36), dpToPx(36), dpToPx(8), 1.0f, scene, viewGroup));
            }
        }
        map.put(vivoTitle, targets);
        HoverDebug.logDebug("Update VivoTitleView = " + vivoTitle + ", size is " + targets.size());
    }
}
