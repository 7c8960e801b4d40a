// Stand-in for the widget library's com.torviria.widget.vclickdrawable.AnimatableProperty, which is
// not in this tree: an int-valued animatable property, i.e. android.util.IntProperty.
package com.torviria.widget.vclickdrawable;

import android.util.IntProperty;

public abstract class AnimatableProperty<T> extends IntProperty<T> {
    public AnimatableProperty(String name) {
        super(name);
    }
}
