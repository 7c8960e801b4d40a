/*
 * Groups child scenes and routes hover queries to the child whose area fits a target or a point. m
 * rebuilds two maps: for each child scene it calls l with that scene's targets, stores the list d
 * then returns, and stores the union rectangle of that list as the scene's bounds. b, a and c pick
 * the child whose bounds fully contain a target's hotspot, while j and k look up by point. Until m
 * has run with targets, both maps are empty and every lookup falls back to the superclass or to
 * false.
 */
package hover;

import android.graphics.Rect;

import com.vivo.widget.hover.base.AbsHoverView;
import com.vivo.widget.hover.base.Scene;
import com.vivo.widget.hover.view.TargetView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class GroupScene extends Scene {
    /**
     * Maps each child scene to the list its d returned during the last m call; m clears and
     * refills it.
     */
    private final Map sceneTargets = new HashMap<>();
    /**
     * Maps each child scene to the bounding rectangle of its targets; all lookups read only this
     * map.
     */
    private final Map sceneBounds = new HashMap<>();

    /**
     * Find a Scene at the specified point coordinates (x, y)
     * by checking if the point is contained within any of the Scene bounds.
     */
    private Scene findSceneAt(int x, int y) {
        // HashMap order is unspecified, so where bounds overlap, any matching scene may win.
        // Rect.contains counts the left and top edges but not the right and bottom.
        for (Map.Entry entry : (Set<Map.Entry>) sceneBounds.entrySet()) {
            if (((Rect) entry.getValue()).contains(x, y)) {
                return (Scene) entry.getKey();
            }
        }
        return null;
    }

    @Override
    public long a(TargetView view) {
        Scene scene = b(view);
        if (scene != null) {
            return scene.g();
        }
        return super.a(view);
    }

    /**
     * Find the scene associated with the target view
     * based on the target's hotspot area.
     */
    @Override
    public Scene b(TargetView view) {
        Scene scene = null;
        Rect targetHotSpot = view.getHotSpot();
        for (Map.Entry entry : (Set<Map.Entry>) sceneBounds.entrySet()) {
            // The whole hotspot must lie inside a scene's bounds, so a hotspot that straddles two
            // scenes matches neither.
            if (((Rect) entry.getValue()).contains(targetHotSpot)) {
                scene = (Scene) entry.getKey();
                break;
            }
        }
        return scene;
    }

    @Override
    public float[] c(TargetView view) {
        Scene scene = b(view);
        if (scene != null) {
            return new float[]{scene.h(), scene.i()};
        }
        return super.c(view);
    }

    @Override
    public List d() {
        return null;
    }

    /**
     * Delegate to the given scene, or else to the scene
     * whose bounds contain the point (x, y).
     */
    @Override
    public boolean j(int x, int y, Scene scene) {
        if (scene != null) {
            // A given scene is asked directly and is also passed as its own scene argument.
            return scene.j(x, y, scene);
        }
        Scene sceneAt = findSceneAt(x, y);
        if (sceneAt != null) {
            return sceneAt.j(x, y, sceneAt);
        }
        return false;
    }

    /**
     * Move the view (AbsHoverView) by a certain amount (xOffset, yOffset)
     * and update its position based on the scene's scale factors at the specified point coordinates (x, y).
     */
    @Override
    public void k(int xOffset, int yOffset, int x, int y, Rect rect, TargetView view, AbsHoverView hoverView) {
        Scene scene = findSceneAt(x, y);
        // The inherited d and e serve as the scale when no child scene holds the point.
        float scaleX = this.d;
        float scaleY = this.e;
        if (scene != null) {
            scaleX = scene.e();
            scaleY = scene.f();
        }
        // Offsets add to the current translation, scaled per axis; for example, xOffset 10 with
        // scale 0.5 moves translationX by 5.
        hoverView.setTranslationX(hoverView.getTranslationX() + xOffset * scaleX);
        hoverView.setTranslationY(hoverView.getTranslationY() + yOffset * scaleY);
    }

    @Override
    public void l(List targets) {

    }

    @Override
    public void m(Map targets) {
        // A null map leaves both previous maps untouched.
        if (targets == null) {
            return;
        }
        this.sceneTargets.clear();
        for (Map.Entry entry : (Set<Map.Entry>) targets.entrySet()) {
            if (entry.getValue() == null || ((List) entry.getValue()).isEmpty()) {
                continue;
            }
            // The scene comes from the first target only; entries that share one scene overwrite
            // each other, and the last one iterated wins.
            Scene scene = ((TargetView) ((List) entry.getValue()).get(0)).getScene();
            List targetList = (List) entry.getValue();
            if (scene == null || targetList == null) {
                continue;
            }
            scene.l(targetList);
            targetList = scene.d();
            this.sceneTargets.put(scene, targetList);
        }
        this.sceneBounds.clear();
        for (Map.Entry entry : (Set<Map.Entry>) this.sceneTargets.entrySet()) {
            Scene scene = (Scene) entry.getKey();
            List<Rect> targetsList = (List) entry.getValue();
            if (targetsList == null || targetsList.isEmpty()) continue;

            Rect firstBounds = targetsList.get(0);
            int left = firstBounds.left;
            int top = firstBounds.top;
            int right = firstBounds.right;
            int bottom = firstBounds.bottom;
            for (Rect targetBound : targetsList) {
                left = Math.min(left, targetBound.left);
                top = Math.min(top, targetBound.top);
                right = Math.max(right, targetBound.right);
                bottom = Math.max(bottom, targetBound.bottom);
            }
            // Union of all the rectangles; for example, (0,0,10,10) and (5,-2,20,8) give
            // (0,-2,20,10).
            Rect largestBound = new Rect(left, top, right, bottom);
            this.sceneBounds.put(scene, largestBound);
        }
    }

}
