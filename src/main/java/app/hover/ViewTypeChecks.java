/*
 * Identifies toolbar and title-bar views by comparing their runtime class name with fixed fully
 * qualified names, after an instanceof check on ImageButton or ViewGroup. Each check needs no
 * compile-time reference to the named classes. Matching is exact, so subclasses fail, except in
 * isVivoTitleView, which also accepts a direct superclass.
 */
package app.hover;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

public abstract class ViewTypeChecks {
    public static boolean isAppCompatImageButton(View view) {
        // A subclass of AppCompatImageButton returns false, because only the exact class name is
        // compared.
        return (view instanceof ImageButton) &&
                "androidx.appcompat.widget.AppCompatImageButton"
                        .equals(view.getClass().getName());
    }

    public static boolean isActionMenuViewInternal(View view) {
        return (view instanceof ViewGroup) &&
                "androidx.appcompat.widget.ActionMenuViewInternal"
                        .equals(view.getClass().getName());
    }

    public static boolean isVivoTitleView(View view) {
        if (!(view instanceof ViewGroup)) {
            return false;
        }

        // Matches the class itself or its direct superclass.
        final String classFullName = view.getClass().getName();
        // Stays null when there is no superclass, and equals then reports no match.
        String superClassFullName = null;
        if (view.getClass().getSuperclass() != null) {
            superClassFullName = view.getClass().getSuperclass().getName();
        }
        // A class extending com.vivo.common.BbkTitleView matches, but one two levels below does
        // not.
        return "com.vivo.common.BbkTitleView".equals(classFullName) ||
                "com.vivo.vivotitleview.BbkTitleView".equals(classFullName) ||
                "com.vivo.common.BbkTitleView".equals(superClassFullName) ||
                "com.vivo.vivotitleview.BbkTitleView".equals(superClassFullName);
    }

    public static boolean isVToolbar(View view) {
        return (view instanceof ViewGroup) &&
                "com.torviria.widget.sidenavigation.widget.VToolbar"
                        .equals(view.getClass().getName());
    }

    public static boolean isVActionMenuViewInternal(View view) {
        // Matches the VActionMenuViewInternal layout in this document, which is a ViewGroup with
        // exactly this name.
        return (view instanceof ViewGroup) &&
                "androidx.appcompat.widget.VActionMenuViewInternal"
                        .equals(view.getClass().getName());
    }

    public static boolean isVActionMenuViewLayout(View view) {
        return (view instanceof ViewGroup) &&
                "com.torviria.widget.sidenavigation.menu.VActionMenuViewLayout"
                        .equals(view.getClass().getName());
    }

    public static boolean isVToolbarInternal(View view) {
        return (view instanceof ViewGroup) &&
                "androidx.appcompat.widget.VToolbarInternal"
                        .equals(view.getClass().getName());
    }

    public static boolean isVivoToolbar(View view) {
        if (view instanceof ViewGroup) {
            // Logs the class name of every ViewGroup checked, whether or not it matches.
            HoverDebug.logDebug("name = " + view.getClass().getName());
            return "com.vivo.widget.title.widget.VivoToolbar"
                    .equals(view.getClass().getName());
        }
        return false;
    }
}
